/*
 * Plays a multi-episode audio book loaded from a server, with the book's details, an episode
 * picker and playback controls in the header of a comment list. onCreate sets up the MediaPlayer
 * and a call-state listener, then initView builds the header and sends the first request. Each
 * reply stores the current episode's audio path; only the first reply also fills in the book
 * details and creates one radio button per episode. The previous and next buttons work by checking
 * a radio button, whose listener sets num and requests that episode; the reply then restarts
 * playback. A ringing or active call pauses the audio and a return to idle resumes it.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.CommentAdapter;
import com.example.reader.bean.SoundDetailsBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.DensityUtils;
import com.example.reader.view.RadioGroupEx;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class SoundBookActivity extends BaseActivity{

	private MediaPlayer player = null;

	private TextView tv_title, tv_author, tv_soundLenth, tv_publish, tv_price, tv_isbn, tv_time, tv_brief;
	private ImageView back, play, next,iv_icon;
	private SeekBar seekbar;
	private TextView currenttime, durationtime;
	/**
	 * True while the play button has the player running; the play button pauses when this is set
	 * and starts when it is not.
	 */
	private boolean ifplay = false;
	/**
	 * True until the current episode has been prepared, so the next play press resets the player
	 * and loads a new source instead of resuming.
	 */
	private boolean iffirst = true;
	private EasyRecyclerView mrecyclerView;
	private CommentAdapter adapter;
	private AssetFileDescriptor fileDescriptor;
	private String mp3Path;
	private boolean isChanging = false;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private RadioGroupEx radioGroupEx;
	/**
	 * Holds whether audio was playing when closePlayer paused it, so openPlayer resumes only in
	 * that case.
	 */
	private boolean isPlaying=false;
/**
 * Stays true until the first episode button is checked during the first load; the header fill and
 * the skipping of that first check change both depend on it.
 */
private boolean isFirstJoinActivity;
/**
 * num is the 1-based current episode, lastCheckId is the tag of the latest request (1 at first,
 * then the checked radio id), and numAll is the episode count from the first reply.
 */
private int num,lastCheckId,numAll;
	private String lastId,nextId ,id;
	/**
	 * Set when the user picks an episode, so that the reply for that episode starts playback.
	 */
	private boolean reStart=false;
	private SoundDetailsBean soundDetailsBean;
	/**
	 * Episode buttons in order: the button for episode n is at index n - 1.
	 */
	List<RadioButton> list = new LinkedList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_book);
		Intent intent = getIntent();
		id = intent.getStringExtra("ID");
		ImageView feedback_back= (ImageView) findViewById(R.id.feedback_back);
		feedback_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
		back = (ImageView) findViewById(R.id.back);
		play = (ImageView) findViewById(R.id.play);
		next = (ImageView) findViewById(R.id.next);
		isFirstJoinActivity = true;
		num=1;
		lastCheckId=1;
		player = new MediaPlayer();
		// At the end of an episode this advances to the next one. After the last episode, the next
		// handler shows a toast and leaves num at numAll, so the play button is reset to its idle
		// image.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				next.performClick();
				if(num==numAll){
					play.setBackgroundResource(R.drawable.db1);
					ifplay = false;
				}
			}
		});
		TelephonyManager telephonyManager=( TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Registers for call-state changes; onDestroy unregisters with LISTEN_NONE.
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		initView();

	}
	
	private void initView() {
		mrecyclerView.setAdapter(adapter = new CommentAdapter(this,id));
		mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
		DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, DensityUtils.dip2px(this, 1), 0, 0);
		itemDecoration.setDrawLastItem(true);
		itemDecoration.setDrawHeaderFooter(false);

		adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				View v = View.inflate(SoundBookActivity.this, R.layout.head_sound, null);
				currenttime = (TextView) v.findViewById(R.id.currenttime);
				durationtime = (TextView) v.findViewById(R.id.durationtime);
				seekbar = (SeekBar) v.findViewById(R.id.seekbar);

				tv_title = (TextView) v.findViewById(R.id.tv_title);
				tv_author = (TextView) v.findViewById(R.id.tv_author);
				tv_soundLenth = (TextView) v.findViewById(R.id.tv_soundLenth);
				tv_publish = (TextView) v.findViewById(R.id.tv_publish);
				tv_price = (TextView) v.findViewById(R.id.tv_price);
				tv_isbn = (TextView) v.findViewById(R.id.tv_isbn);
				tv_time = (TextView) v.findViewById(R.id.tv_time);
				tv_brief = (TextView) v.findViewById(R.id.tv_brief);
				iv_icon= (ImageView) v.findViewById(R.id.iv_icon);
				radioGroupEx= (RadioGroupEx) v.findViewById(R.id.rg);
				initClick();
				seekbar.setOnSeekBarChangeListener(new MySeekbar());

				radioGroupEx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Checking the first button while the episode list is being built also
						// fires this listener. That call only clears the flag, so the first
						// episode is not requested twice.
						if(isFirstJoinActivity == true){
							isFirstJoinActivity = false;
						}else {
							// Radio ids are episode + 9999, so for example id 10002 gives num 3.
							num = checkedId - 9999;// 取值
							reStart=true;
							// Cancels any reply still pending for the previous episode so that it
							// cannot overwrite mp3Path for the new one.
							OkHttpUtils.getInstance().cancelTag(lastCheckId);
							lastCheckId=checkedId;
							requestData();
						}
					}
				});
				return v;
			}

			@Override
			public void onBindView(View headerView) {
			}
		});
		adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				View v= new View(SoundBookActivity.this);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(SoundBookActivity.this,60)));
				return v;
			}

			@Override
			public void onBindView(View headerView) {
			}
		});
		// The reply arrives asynchronously and fills the header views that onCreateView binds.
		requestData();
	}

	//点击事件
	private void initClick() {
		back.setOnClickListener(new MyClick());
		play.setOnClickListener(new MyClick());
		next.setOnClickListener(new MyClick());
	}

	private void requestData() {
		// Requests one episode of the book; the tag lets a later episode change cancel this call.
		OkHttpUtils.get().url(Global.SoundHomeUrl)
				.addParams("action", "article").addParams("ID", id).addParams("num", num + "")
				.tag(lastCheckId)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				Gson gson = new Gson();
				try {
					soundDetailsBean = gson.fromJson(response, SoundDetailsBean.class);
				} catch (Exception e) {
					// If the JSON can't be parsed, a null item is added to the list and no episode
					// data is stored.
					adapter.add(null);
					return;
				}
				if(soundDetailsBean != null && soundDetailsBean.getFlag()){
					try {
						// Only the first reply fills in the details and builds the buttons.
						// Checking button 1 below clears the flag, so later replies skip this
						// block.
						if(isFirstJoinActivity){
							SoundDetailsBean.ResultBean resultBean=soundDetailsBean.getResult();
							tv_title.setText(resultBean.getName());
							tv_author.setText("作者：" + resultBean.getAuthor());
							tv_publish.setText("出版社：" + resultBean.getPublisher());
							tv_isbn.setText("ISBN：" + resultBean.getISBN());
							tv_price.setText("定价：￥" + resultBean.getPrice());
							tv_time.setText("出版时间：" + resultBean.getPublishdate());
							tv_brief.setText(resultBean.getDesc());
							ImageLoader.getInstance().displayImage(Global.localUrl+resultBean.getCover(), iv_icon, ImageLoaderOptions.options);
							numAll=Integer.parseInt(soundDetailsBean.getNum());
							for (int i = 1; i <= numAll; i++) {
								RadioButton radioButton = new RadioButton(SoundBookActivity.this);
								radioButton.setGravity(Gravity.CENTER);
								list.add(radioButton);
								//radioButton的id
								radioButton.setId(i +9999);
								radioButton.setPadding(DensityUtils.dip2px(SoundBookActivity.this,5),DensityUtils.dip2px(SoundBookActivity.this,5),DensityUtils.dip2px(SoundBookActivity.this,5),DensityUtils.dip2px(SoundBookActivity.this,5));
								radioButton.setText("第" + i + "集");
								radioButton.setBackgroundResource(R.drawable.radiogroup_background_selector);

								if (radioButton.isChecked()){
									radioButton.setTextColor(Color.parseColor("#F54643"));
								}else {
									radioButton.setTextColor(Color.parseColor("#61656D"));
								}
								radioButton.setButtonDrawable(android.R.color.transparent);//去掉单选框
								RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtils.dip2px(SoundBookActivity.this,63),DensityUtils.dip2px(SoundBookActivity.this,30));//设置其属性
								params.setMargins(0,0,DensityUtils.dip2px(SoundBookActivity.this,15),DensityUtils.dip2px(SoundBookActivity.this,10));
								radioButton.setLayoutParams(params);
								radioGroupEx.addView(radioButton);

								if(i==1){
									radioButton.setChecked(true);
								}
							}

						}

						// A missing content object or any other exception in this block sets
						// mp3Path to "no file", which the click handler reports as an unplayable
						// file.
						mp3Path=soundDetailsBean.getConent().getPath();
						tv_soundLenth.setText("时长："+soundDetailsBean.getConent().getTimeLenth());
						lastId=soundDetailsBean.getLastid();
						nextId=soundDetailsBean.getNextid();

          // Clearing ifplay and iffirst before clicking play makes the player reset and prepare
          // the new episode's path instead of pausing or resuming the old one.
          if(reStart){
			  ifplay=false;
			  iffirst=true;
			  reStart=false;
			  play.performClick();
		  }

					}catch (Exception e){
						mp3Path="no file";
					}
				}

			}
		});

	}




	class MySeekbar implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Marks that the user is dragging the seek bar.
			isChanging = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The bar's max is the episode's duration, so progress is in milliseconds as seekTo takes.
			player.seekTo(seekbar.getProgress());
			isChanging = false;
		}
	}

	class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// An empty or null path means no reply has arrived yet, so every button only shows a
			// loading message.
			if(mp3Path!=null&&mp3Path.length()>0) {
				if("no file".equals(mp3Path)){
					showToast("音频文件不存在，无法播放");
				}else{
					switch (v.getId()) {
						case R.id.back:
							// Stepping back from episode 1 gives 0, which is undone. Otherwise,
							// going back from 3 to 2 checks list.get(1), whose listener sets num
							// to 2 again and loads that episode.
							num--;
							if (num == 0) {
								showToast("已经是第一集了！");
								num++;
							} else {
								list.get(num - 1).setChecked(true);

							}
							break;
						case R.id.play:
							if (player != null && !ifplay) {

								play.setBackgroundResource(R.drawable.db222);

								// Playback starts only in onPrepared, once prepareAsync completes;
								// ifplay stays false until then.
								if (iffirst) {
									player.reset();
									try {
										// The audio address is Global.videoUrl followed by the
										// path from the reply.
										player.setDataSource(Global.videoUrl + mp3Path);
									} catch (IOException e) {
										showToast("音频文件错误");
										e.printStackTrace();
										play.setBackgroundResource(R.drawable.db1);
										return;
									}
									player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										public void onPrepared(MediaPlayer mp) {
											iffirst = false;
											seekbar.setMax(player.getDuration());
											player.start();
											ifplay = true;
										}
									});

									player.prepareAsync();
								} else {
									player.start();
									ifplay = true;
								}

							} else if (ifplay) {
								play.setBackgroundResource(R.drawable.db1);
								player.pause();
								ifplay = false;
							}
							break;
						case R.id.next:
							// Moving past numAll is undone. Otherwise checking the button loads
							// the episode through the radio listener, as the back button does.
							num++;
							if (num > numAll) {
								showToast("已经是最后一集了！");
								num--;
							} else {
								list.get(num - 1).setChecked(true);
							}
							break;
					}
				}
			}else{
				showToast("数据加载中。。。");
			}
		}
	}


	@Override
	protected void onDestroy() {
		// The player is stopped only if it is running, then released in either case.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		TelephonyManager telephonyManager=( TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// Ringing and off-hook both pause the audio; idle resumes it only if closePlayer had
			// paused active playback.
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					// 暂停播放
					closePlayer();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					closePlayer();
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// 继续播放
					openPlayer();
					break;
			}
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		// Resumes audio that was paused by an earlier call, using the same rule as the idle call
		// state.
		openPlayer();
		super.onResume();
	}

	private void openPlayer(){
		if(player!=null&&isPlaying){
			player.start();
		}
	}
	/**
	 * Records whether audio was playing before the pause so that openPlayer knows whether to
	 * restart it.
	 */
	public  void closePlayer() {
		if(player!=null){
			if (player.isPlaying()) {
				isPlaying=true;
				player.pause();
			} else {
				isPlaying=false;
			}
		}else{
			isPlaying=false;
		}
	}
}

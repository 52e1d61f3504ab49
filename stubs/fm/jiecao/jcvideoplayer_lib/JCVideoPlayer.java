// Stand-in for JCVideoPlayer 1.x, the video player view: it shows the thumbnail it is set up with (its
// only caller gives no title) and plays nothing, so there is nothing to release.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class JCVideoPlayer extends FrameLayout {
    private final ImageView thumb;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, String thumbImageUrl, String title) {
        ImageLoader.getInstance().displayImage(thumbImageUrl, thumb);
    }

    public static void releaseAllVideos() {
    }
}

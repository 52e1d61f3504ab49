package com.example.reader.common;

/**
 * The backend's addresses. Every URL and media base is built from one setting, the system
 * property "reader.backend", which defaults to the backend stand-in on this machine.
 * The action of a request goes in its "action" parameter; media paths are appended without a
 * leading slash.
 */
public class Global {
    public static final String Host = System.getProperty("reader.backend", "http://localhost:8765/");

    public static final String BaseUrl = Host + "files/";
    public static final String imageUrl = Host + "images/";
    public static final String videoUrl = Host + "media/";
    public static final String localUrl = Host + "sound/";
    public static final String localUrl2 = Host + "avatar/";

    public static final String HomeUrl = Host + "Api/home.php";
    public static final String MessageList = Host + "Api/news.php";
    public static final String NewBook = Host + "Api/newbook.php";
    public static final String QinziUrl = Host + "Api/readlist.php";
    public static final String HotComment = Host + "Api/hotcomment.php";
    public static final String CommentUrl = Host + "Api/comment.php";
    public static final String GuideUrl = Host + "Api/guide.php";
    public static final String ActiveUrl = Host + "Api/active.php";
    public static final String ActiveDetailsUrl = Host + "Api/activedetails.php";
    public static final String FreeRobUrl = Host + "Api/freerob.php";
    public static final String VideoHomeUrl = Host + "Api/video.php";
    public static final String VideoCommentUrl = Host + "Api/videocomment.php";
    public static final String SoundHomeUrl = Host + "Api/sound.php";
    public static final String LoginUrl = Host + "Api/login.php";
    public static final String SmsUrl = Host + "Api/sms.php";
    public static final String SmsUrl1 = Host + "Api/smsfind.php";
    public static final String thirdUrl = Host + "Api/third.php";
    public static final String upDateUrl = Host + "Api/update.php";
    public static final String MySelf = Host + "Api/myself.php";
    public static final String SearchUrl = Host + "Api/search.php";
}

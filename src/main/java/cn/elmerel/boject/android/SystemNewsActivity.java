package cn.elmerel.boject.android;

/**
 * Message detail for the news rows of BusinessAirFragment, which pass only the message "id":
 * News_Activity's screen with its default title.
 */
public class SystemNewsActivity extends News_Activity {
}

/*
 * Builds "AppClick" analytics events from a page name and an element name and hands them to
 * EventBuilder for background sending. The article variant also attaches the article id and, when
 * one is given, the uploader name.
 */
package app.analytics;

/**
 * 神策数据点击埋点
 * 只需要添加埋点的地方添加以下代码
 */
public class ClickTracker {

    /**
     * 控件点击
     *
     * @param page        页面名称
     * @param elementName 控件名称
     */
    public static void trackElementClick(String page, String elementName) {
        EventBuilder.create("AppClick")
                .putString("element_page", page)
                .putString("element_name", elementName)
                .trackAsync();

    }

    public static void trackArticleClick(String page, String elementName, int id, String uppername) {
        EventBuilder eventBuilder = EventBuilder.create("AppClick");
        // Skipped when null, so the event then carries no uppername key at all.
        if (uppername != null) {
            eventBuilder.putString("uppername", uppername);
        }
        eventBuilder.putString("element_page", page);

        eventBuilder.putString("element_name", elementName);

        eventBuilder.putInt("article_id", id);
        eventBuilder.trackAsync();
    }

}

/*
 * Groups the five strings that make up one page's texts, headline, subheadline, detail, footnote
 * and action label, all set once by the constructor but left public and mutable.
 */
package app.ui.texts;

public class PageTextSet {

    public String headline;
    public String subheadline;
    public String detail;
    public String footnote;

    public String actionLabel;

    public PageTextSet(String headline,
                       String subheadline,
                       String detail,
                       String footnote,
                       String actionLabel) {
        this.headline = headline;
        this.subheadline = subheadline;
        this.detail = detail;
        this.footnote = footnote;

        this.actionLabel = actionLabel;
    }
}

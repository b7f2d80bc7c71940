/*
 * A plain holder for a drawer entry's title, which stays null until setTitle runs.
 */
package app.shared.core.model;

/**
 * One navigation drawer entry.
 */
public class NavigationItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

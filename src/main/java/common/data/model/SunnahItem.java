/*
 * An immutable title-and-text pair. ContentStore.load builds one per JSON entry, and the getters
 * return the strings as given.
 */
package common.data.model;

/**
 * One sunnah: its title and its text, whose Arabic phrases stand between pairs of ### markers.
 */
public class SunnahItem {
    private final String title;
    private final String content;

    public SunnahItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

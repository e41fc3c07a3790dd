/*
 * Supplies the title string that implementations are sorted by.
 */
package app.ads.adapter;

/**
 * An item listed under its title; UpperCaseComparator sorts by it.
 */
public interface TitledItem {
    String getTitle();
}

/*
 * Wraps a single category name in a mutable holder with a getter and setter; the value is stored
 * as given, null included.
 */
package app.model.records.detail;

public class Category {
    public String _category;

    public Category(String category) {
        this._category = category;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(String category) {
        this._category = category;
    }
}

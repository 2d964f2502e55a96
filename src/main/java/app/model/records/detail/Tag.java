/*
 * Wraps a single tag string in a mutable holder with a getter and setter.
 */
package app.model.records.detail;

public class Tag {
    public String _tag;

    public Tag(String tag) {
        this._tag = tag;
    }

    public String getTag() {
        return _tag;
    }

    public void setTag(String tag) {
        this._tag = tag;
    }
}

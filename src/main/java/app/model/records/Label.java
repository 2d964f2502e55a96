/*
 * Wraps a single text label in a mutable holder with a getter and setter.
 */
package app.model.records;

public class Label {
    public String _label;

    public Label(String label) {
        this._label = label;
    }

    public String getLabel() {
        return _label;
    }

    public void setLabel(String label) {
        this._label = label;
    }
}

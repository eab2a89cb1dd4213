/*
 * SourceBinder that the settings parser and exporter treat as a list element.
 */
package unnamed;

public interface SettingsListItem extends SourceBinder {

    void setCount(int index);

    int getCount();
}

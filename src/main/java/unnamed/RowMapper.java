package unnamed;

import android.database.Cursor;

/**
 * Turns the current row of a query result into an object.
 */
public interface RowMapper<T> {

    T mapRow(Cursor cursor);
}

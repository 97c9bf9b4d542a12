// Stand-in for ActiveAndroid (not served): starts a DELETE from a Model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}

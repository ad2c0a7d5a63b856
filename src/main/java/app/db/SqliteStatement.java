/*
 * Runs JDBC-style statements against the Android SQLite database held by the ItemCard. Inserts
 * that request generated keys go through executeInsert, and the new row id is exposed through a
 * MediaPresenter in generatedKeys. Other statements run directly. Compiled statements are closed
 * in finally blocks, and SQLExceptions are handed to SqliteErrors.rethrow.
 */
package app.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import java.sql.ResultSet;
import java.sql.Statement;

public final class SqliteStatement extends StatementBase {
    public final ItemCard session;

    public SqliteStatement(ItemCard itemcard) {
        super(itemcard);
        session = itemcard;
    }

    @Override
    public final boolean execute(String sql, int generated) {
        SQLiteStatement pstmt = null;
        boolean retValue = false;
        try {
            pstmt = session.database.compileStatement(sql);

            // Android's executeInsert returns the new row id, or -1 when no row was inserted, and
            // that value is wrapped as the generated key.
            if (generated == Statement.RETURN_GENERATED_KEYS) {
                long key = pstmt.executeInsert();
                retValue = false;
                generatedKeys = new MediaPresenter(this, key);
            } else {
                pstmt.execute();
                retValue = false;
            }
        } catch (SQLException error) {
            SqliteErrors.rethrow(error);
            throw null;
        } finally {
            if (pstmt != null) {
                pstmt.close(); // 确保在 finally 中关闭 pstmt
            }
        }
        return retValue;
    }

    @Override
    public final ResultSet executeQuery(String sql) {
        // clearResults runs first, before resultSet is replaced by the new cursor's wrapper.
        clearResults();
        try {
            Cursor cursor = session.database.rawQuery(sql, null);
            resultSet = new SqliteResultSet(this, cursor, true);
        } catch (SQLException error) {
            SqliteErrors.rethrow(error);
            throw null;
        }
        return resultSet;
    }

    @Override
    public final int executeUpdate(String sql, int statementReturnGeneratedKeys) {
        SQLiteStatement pstmt = null;
        int value = -1;

        try {
            pstmt = session.database.compileStatement(sql);

            if (statementReturnGeneratedKeys == Statement.RETURN_GENERATED_KEYS) {
                long key = pstmt.executeInsert();
                // A single insert affects one row, so the count is fixed at 1 rather than taken
                // from the key.
                value = 1;
                generatedKeys = new MediaPresenter(this, key);
                updateCount = value;
            } else {
                // executeUpdateDelete returns the number of rows changed by an UPDATE or DELETE;
                // for example, a DELETE matching 3 rows yields 3, which is stored in updateCount
                // and returned.
                value = pstmt.executeUpdateDelete();
                updateCount = value;
            }

        } catch (SQLException error) {
            SqliteErrors.rethrow(error);
            throw null;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
        return updateCount;
    }
}

/*
 * Supplies the SQL for three reusable Room statements, chosen by kind: clear cpaOffer, delete one
 * offer by appId, or set updatedAt for one forecast location.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedUpdateStatement extends SharedSQLiteStatement {
    // selects which statement createQuery returns
    public final int kind;
    /**
     * Stored owner that createQuery never reads.
     */
    public final Object dao;

    public SharedUpdateStatement(Object entity, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.dao = entity;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM cpaOffer";
            case 1:
                return "DELETE FROM cpaOffer WHERE appId = ?";
            // Placeholder 1 is the new updatedAt and placeholder 2 is the location id.
            default:
                return "UPDATE forecast_location SET updatedAt = ? WHERE id = ?";
        }
    }
}

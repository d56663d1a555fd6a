/*
 * Keeps five untyped fields that are filled according to the role an instance plays, and each
 * method casts them to the types that role needs. As the cpaOffer data-access object it runs Room
 * writes inside transactions, using the RoomDatabase in first and an adapter or shared statements
 * in second, fourth and fifth. As the consent store it reads and writes four SharedPreferences
 * values and caches the loaded ConsentInfo in fourth. As a builder it checks the required fields
 * and then constructs a CrashEvent, ExceptionInfo or StackFrame.
 */
package app.db;

import crash.AppInfo;
import crash.CrashEvent;
import crash.DeviceInfo;
import crash.ExceptionCause;
import crash.ExceptionInfo;
import crash.FrameList;
import crash.LogInfo;
import crash.StackFrame;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import edgeglow.ConsentMapper;
import utils.ConsentInfo;
import utils.Helpers;
import utils.Logger;

import java.util.ArrayList;

/**
 * Shared holder whose five fields serve, depending on use, as the cpaOffer DAO,
 * the GDPR consent store or the builders of crash event, exception and stack frame.
 */
public final class AppDataStore {
    /**
     * Returned by getInstance, which creates it in mode 6 on first use, so callers of getInstance
     * share the consent cached in fourth.
     */
    public static AppDataStore ourInstance;
    // database / context / timestamp / exception type / pc
    public Object first;
    // insertion adapter / preferences / event type / reason / symbol
    public Object second;
    // delete adapter / logger / app / frames / file
    public Object third;
    // delete statement / consent / device / caused by / offset
    public Object fourth;
    // delete-one statement / log / overflow count / importance
    public Object fifth;

    /**
     * Any value other than 6 returns at once and leaves all five fields null, so the caller must
     * fill them in before it uses the methods of its role.
     */
    public AppDataStore(int i) {
        // only the consent store (mode 6) gets a logger
        if (i != 6) {
            return;
        }
        // The context (first) and preferences (second) must be assigned before saveConsent or
        // getConsent is called; getConsent throws while second is null.
        first = null;
        second = null;
        third = new Helpers();
        fourth = null;
        fifth = null;
    }

    public static AppDataStore getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppDataStore(6);
        }
        return ourInstance;
    }

    /**
     * Returns the row ids the adapter in second reports, one per list element. The transaction is
     * marked successful only after the insert returns, so a throw there makes endTransaction roll
     * back the whole batch.
     */
    public long[] insertAll(ArrayList arrayList) {
        RoomDatabase database = (RoomDatabase) first;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = ((EntityInsertionAdapter) second).insertAndReturnIdsArray(arrayList);
            database.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The outer finally returns the statement to the SharedSQLiteStatement in fourth even if the
     * transaction or the delete throws, so the next acquire can reuse it.
     */
    public void deleteAll() {
        RoomDatabase database = (RoomDatabase) first;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) fourth).acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) fourth).release(statement);
        }
    }

    /**
     * The SQL is built on every call because the number of placeholders follows the list size: for
     * "a" and "b" it reads NOT IN (?,?), with "a" bound to 1 and "b" bound to 2.
     */
    public void deleteNotIn(ArrayList arrayList) {
        RoomDatabase database = (RoomDatabase) first;
        database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM cpaOffer WHERE appId NOT IN (");
        StringUtil.appendPlaceholders(sb, arrayList.size());
        sb.append(")");
        String string = sb.toString();
        SupportSQLiteStatement supportSQLiteStatementCompileStatement = database.compileStatement(string);
        // SQLite bind indexes start at 1.
        int i = 1;
        for (String str : (ArrayList<String>) arrayList) {
            // Binds a null element as SQL NULL; under SQL three-valued logic, NOT IN against a
            // list that holds NULL is never true, so that call deletes nothing.
            if (str == null) {
                supportSQLiteStatementCompileStatement.bindNull(i);
            } else {
                supportSQLiteStatementCompileStatement.bindString(i, str);
            }
            i++;
        }
        database.beginTransaction();
        try {
            supportSQLiteStatementCompileStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the offer of one app; fifth is the "DELETE FROM cpaOffer WHERE appId = ?" statement.
     */
    public void removePackage(String appId) {
        RoomDatabase database = (RoomDatabase) first;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) fifth).acquire();
        statement.bindString(1, appId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) fifth).release(statement);
        }
    }

    /**
     * Caches the consent in fourth before writing it, so that getConsent answers from memory.
     * State and source are stored as ConsentMapper ordinals, under keys read from string
     * resources.
     */
    public void saveConsent(ConsentInfo consentInfo) {
        this.fourth = consentInfo;
        Context context = (Context) this.first;
        SharedPreferences.Editor editor = ((SharedPreferences) second).edit();
        SharedPreferences.Editor withState = editor.putInt(context.getString(2131886503), ConsentMapper.ordinal(consentInfo.consentState));
        SharedPreferences.Editor withSource = withState.putInt(context.getString(2131886507), ConsentMapper.ordinal(consentInfo.consentSource));
        // commit writes synchronously and reports success; the result is only logged, and the
        // cache in fourth stays set in either case.
        boolean committed = withSource.putLong(context.getString(2131886505), consentInfo.timestamp).putInt(context.getString(2131886504), consentInfo.purposes).commit();
        ((Logger) third).debug("GDPR", "consent saved: " + consentInfo.toLogString() + ", success: " + committed);
    }

    /**
     * On the first call it loads from preferences, and keys that were never written read as 0, so
     * before any save the timestamp and purposes are 0.
     */
    public ConsentInfo getConsent() {
        SharedPreferences prefs = (SharedPreferences) second;
        if (prefs == null) {
            throw new RuntimeException("You have not initialised GDPR. Plase call 'GDPR.getInstance().init(context)' once from anywhere, preferable from your application.");
        }
        if (fourth == null) {
            Context context = (Context) first;
            int i = prefs.getInt(context.getString(2131886503), 0);
            int i2 = prefs.getInt(context.getString(2131886507), 0);
            long j = prefs.getLong(context.getString(2131886505), 0L);
            int i3 = prefs.getInt(context.getString(2131886504), 0);
            // Turns the stored ordinals back into values by array index; an index outside the
            // array throws ArrayIndexOutOfBoundsException.
            int i4 = ConsentMapper.values(5)[i];
            int i5 = ConsentMapper.values(3)[i2];
            ConsentInfo consentInfo = new ConsentInfo();
            consentInfo.consentState = i4;
            consentInfo.consentSource = i5;
            consentInfo.timestamp = j;
            consentInfo.purposes = i3;
            fourth = consentInfo;
        }
        return (ConsentInfo) fourth;
    }

    // ============ Crash Reporting ============

    public CrashEvent buildEvent() {
        // Each missing required field adds its name with a leading space, while fifth (log) may be
        // null; with first and second null, the error reads "Missing required properties:
        // timestamp type".
        String str = "";
        if (first == null) {
            str = str.concat(" timestamp");
        }
        if (second == null) {
            str = str.concat(" type");
        }
        if (third == null) {
            str = androidx.browser.browseractions.a.D(str, " app");
        }
        if (fourth == null) {
            str = androidx.browser.browseractions.a.D(str, " device");
        }
        if (str.isEmpty()) {
            return new CrashEvent((Long) first, (String) second, (AppInfo) third, (DeviceInfo) fourth, (LogInfo) fifth);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Type (first), frames (third) and overflowCount (fifth) are required, while reason and
     * caused-by may be null; with first and third null, the message ends ": type frames".
     */
    public ExceptionInfo buildExceptionInfo() {
        String str = "";
        if (first == null) {
            str = str.concat(" type");
        }
        if (third == null) {
            str = str.concat(" frames");
        }
        if (fifth == null) {
            str = androidx.browser.browseractions.a.D(str, " overflowCount");
        }
        if (str.isEmpty()) {
            return new ExceptionInfo((String) first, (String) second, (FrameList) third, (ExceptionCause) fourth, (Integer) fifth);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * pc, symbol, offset and importance are required and file (third) is optional; a frame missing
     * only its pc fails with "Missing required properties: pc".
     */
    public StackFrame buildFrame() {
        String str = "";
        if (first == null) {
            str = str.concat(" pc");
        }
        if (second == null) {
            str = str.concat(" symbol");
        }
        if (fourth == null) {
            str = androidx.browser.browseractions.a.D(str, " offset");
        }
        if (fifth == null) {
            str = androidx.browser.browseractions.a.D(str, " importance");
        }
        if (str.isEmpty()) {
            return new StackFrame((Long) first, (String) second, (String) third, (Long) fourth, (Integer) fifth);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Leaves every field null, as the int constructor does for any mode other than 6.
     */
    public AppDataStore() {}
}

package com.quanezo.brayden.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import com.quanezo.brayden.framework.db.default_datas.DefaultTableOneDatas;
import com.quanezo.braydenpro.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One SQLite database per id: getInstance gives the in-memory one, getInstanceInFile the file named
 * by DbConfig.getDbName. Each is opened once and stays open for the life of the app; a new database
 * gets every table of R.array.db_schema and the default user. The SQL comes from string resources,
 * where each #name# is bound as a parameter from the map, in order of appearance; a key missing
 * from the map is bound as NULL. Result columns fill beans by name, comp_x_mm through setCompXMm.
 * SQLiteDatabase runs everything on its one connection, so worker threads and the UI thread can
 * share an instance.
 */
public class DbManager {
	private static final String TAG = DbManager.class.getSimpleName();
	private static final int DB_VERSION = 1;
	/**
	 * A name must start with a letter or an underscore, so text such as #1# is not a parameter and
	 * stays in the SQL.
	 */
	private static final Pattern PARAM = Pattern.compile("#([A-Za-z_][A-Za-z0-9_]*)#");

	/**
	 * In-memory and file databases are kept apart, so one id can have both and they share no data.
	 * Both maps are touched only inside the synchronized getters.
	 */
	private static final Map<Integer, DbManager> memoryDbs = new HashMap<Integer, DbManager>();
	private static final Map<Integer, DbManager> fileDbs = new HashMap<Integer, DbManager>();

	private final Context context;
	private final SQLiteDatabase db;

	private DbManager(Context context, String name) {
		// The instance stays in a static map for the life of the app, so keeping an Activity here
		// would keep that Activity alive.
		this.context = context.getApplicationContext();
		// For a new database this runs Helper.onCreate on the calling thread, so the first request
		// for an id also creates the schema.
		db = new Helper(this.context, name).getWritableDatabase();
	}

	public static synchronized DbManager getInstance(Context context, int dbId) {
		DbManager dbManager = memoryDbs.get(dbId);
		if (dbManager == null) {
			// Each in-memory database exists only on this connection and is lost when the process
			// ends.
			dbManager = new DbManager(context, null);
			memoryDbs.put(dbId, dbManager);
		}
		return dbManager;
	}

	public static synchronized DbManager getInstanceInFile(Context context, int dbId) {
		DbManager dbManager = fileDbs.get(dbId);
		if (dbManager == null) {
			dbManager = new DbManager(context, DbConfig.getDbName(dbId));
			fileDbs.put(dbId, dbManager);
		}
		return dbManager;
	}

	/**
	 * Runs one statement without result. An SQL error is logged, not thrown.
	 */
	public void execute(int sqlStringResId, Map<String, Object> params) {
		List<Object> args = new ArrayList<Object>();
		String sql = bind(context.getString(sqlStringResId), params, args);
		try {
			db.execSQL(sql, args.toArray());
		} catch (SQLException e) {
			Log.e(TAG, "execute failed: " + sql, e);
		}
	}

	/**
	 * The first row as a bean, or null when there is no row or the query fails.
	 */
	public <T> T executeForBean(int sqlStringResId, Map<String, Object> params, Class<T> bean) {
		// Because at most one row is read, later rows are never turned into beans.
		List<T> list = select(sqlStringResId, params, bean, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Every row as a bean; empty, never null, when there is no row or the query fails.
	 */
	public <T> List<T> executeForBeanList(int sqlStringResId, Map<String, Object> params, Class<T> bean) {
		return select(sqlStringResId, params, bean, Integer.MAX_VALUE);
	}

	/**
	 * Plain SQL without parameters; the caller reads and closes the cursor.
	 */
	public Cursor rawQuery(String sql) {
		// Nothing is bound here, so #name# text reaches SQLite unchanged.
		return db.rawQuery(sql, null);
	}

	public SQLiteDatabase getDbObject() {
		return db;
	}

	/**
	 * Each begin needs an endTransaction. The changes are kept only if setTransactionSuccessful
	 * was called in between.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	private <T> List<T> select(int sqlStringResId, Map<String, Object> params, Class<T> bean, int maxRows) {
		List<T> beans = new ArrayList<T>();
		final List<Object> args = new ArrayList<Object>();
		String sql = bind(context.getString(sqlStringResId), params, args);
		Cursor cursor = null;
		try {
			// The factory binds each value with its own type; rawQuery would bind only strings.
			cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
						SQLiteQuery query) {
					for (int i = 0; i < args.size(); i++) {
						// Bind indexes start at 1, so args.get(0) fills the first ?.
						DatabaseUtils.bindObjectToProgram(query, i + 1, args.get(i));
					}
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sql, null, null);
			// Setters are looked up once per query from the result's column names, not once per
			// row.
			Map<String, Method> setters = findSetters(cursor, bean);
			// The size check comes first, so the cursor is never stepped past maxRows.
			while (beans.size() < maxRows && cursor.moveToNext()) {
				beans.add(toBean(cursor, bean, setters));
			}
		} catch (Exception e) {
			// This also catches reflection failures: a bean whose no-argument constructor cannot
			// be called gives an empty list.
			Log.e(TAG, "query failed: " + sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return beans;
	}

	/**
	 * Replaces each #name# with ? and adds its value (null when absent) to args.
	 */
	private static String bind(String sql, Map<String, Object> params, List<Object> args) {
		Matcher matcher = PARAM.matcher(sql);
		StringBuffer bound = new StringBuffer();
		while (matcher.find()) {
			// A name used twice adds its value twice, so "a = #id# OR b = #id#" gives two ? and
			// two args. With a null map every parameter is bound as NULL.
			args.add(params == null ? null : params.get(matcher.group(1)));
			// The replacement has no $ or backslash, so appendReplacement inserts it literally.
			matcher.appendReplacement(bound, "?");
		}
		matcher.appendTail(bound);
		return bound.toString();
	}

	/**
	 * Column to setter: comp_x_mm to setCompXMm. Columns without a one-argument setter are left
	 * out.
	 */
	private static Map<String, Method> findSetters(Cursor cursor, Class<?> bean) {
		Map<String, Method> methods = new HashMap<String, Method>();
		for (Method method : bean.getMethods()) {
			if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
				// Of two one-argument setters with the same name, only one is kept.
				methods.put(method.getName(), method);
			}
		}
		Map<String, Method> setters = new HashMap<String, Method>();
		for (String column : cursor.getColumnNames()) {
			StringBuilder name = new StringBuilder("set");
			// Empty parts are skipped, so _id gives setId and min_b_rate gives setMinBRate.
			// Letters after the first of a part keep their case, so userId gives setUserId.
			for (String part : column.split("_")) {
				if (part.length() > 0) {
					name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
				}
			}
			Method setter = methods.get(name.toString());
			if (setter != null) {
				setters.put(column, setter);
			}
		}
		return setters;
	}

	private static <T> T toBean(Cursor cursor, Class<T> bean, Map<String, Method> setters) throws Exception {
		T object = bean.getDeclaredConstructor().newInstance();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			Method setter = setters.get(cursor.getColumnName(i));
			// An SQL NULL leaves the field at its default, 0 or null.
			if (setter == null || cursor.isNull(i)) {
				continue;
			}
			Class<?> type = setter.getParameterTypes()[0];
			Object value;
			if (type == int.class) {
				value = cursor.getInt(i);
			} else if (type == long.class) {
				value = cursor.getLong(i);
			} else if (type == float.class) {
				value = cursor.getFloat(i);
			} else if (type == String.class) {
				value = cursor.getString(i);
			} else {
				// Other parameter types, double, boolean and boxed types among them, are skipped
				// and keep their default.
				continue;
			}
			// invoke unboxes the value for primitive setters.
			setter.invoke(object, value);
		}
		return object;
	}

	/**
	 * Creates the tables and the default user when a database is new; a null name gives an
	 * in-memory database.
	 */
	private static class Helper extends SQLiteOpenHelper {
		private final Context context;

		Helper(Context context, String name) {
			super(context, name, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The statements run one by one in array order, and only when the database is first
			// created.
			for (String sql : context.getResources().getStringArray(R.array.db_schema)) {
				db.execSQL(sql);
			}
			// The default user goes in only after every table exists.
			for (String sql : DefaultTableOneDatas.INSERT_DEFAULT_USER) {
				db.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

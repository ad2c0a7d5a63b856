package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The recent searches' DAO on the app's database; it needs no type converters.
 */
public final class RecentSearchDao_Impl implements RecentSearchDao {
  public RecentSearchDao_Impl(RoomDatabase __db) {
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

package nz.co.valralor.vod.db;

import androidx.room.RoomDatabase;

/**
 * Room database holding the recent searches.
 */
public abstract class Database extends RoomDatabase {

    /**
     * Only DAO here; the subclass builds it lazily once and then hands back that same instance.
     */
    public abstract dao.RecentSearchDao recentSearchDao();

}

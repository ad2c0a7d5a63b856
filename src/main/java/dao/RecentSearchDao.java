package dao;

/**
 * The recent searches' table (nz.co.valralor.vod.models.RecentSearch). Nothing in this version
 * queries it.
 */
public interface RecentSearchDao {
}

package nz.co.valralor.vod.analytic;

/**
 * Supplies user profile values as strings; only the region can also be written.
 */
@SuppressWarnings("WeakerAccess")
public interface UserInfoProvider {

    /**
     * User gender
     */
    String getUserGender();

    /**
     * User's birth year
     */
    String getUserBirthYear();

    /**
     * User region
     */
    String getUserRegion();

    /**
     * Set user region
     */
    void setUserRegion(String regionName);

    /**
     * User id
     */
    String getUserId();
}

package urls;

/** Stand-in for the player SDK's resolver of source URLs: the URLs here are absolute, so each stays as given. */
public class UrlResolver {
    public String resolve(String url) {
        return url;
    }
}

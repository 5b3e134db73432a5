package cn.midelor.hmcinema.entity;

/**
 * One banner of the index screen: a page URL and its title.
 */
public class BannerDto {
    private String url;
    private String bannerTitle;

    public String getUrl() {
        return url;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}

package app.vsg3.com.vsgsdk;

/**
 * Stand-in for the Toutiao analytics SDK's start configuration (that SDK is not served here).
 */
public class ToutiaoConfig {
    final String appId;
    final String channel;
    int channelType;
    boolean enableLog;

    public ToutiaoConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " channelType=" + channelType + " enableLog=" + enableLog;
    }
}

package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.widget.Toast;

public class Market256962 {

    public void runIntent(Context activity) {
        String link = activity.getApplicationContext().getResources().getString(R.string.Market256962_sublink);
        if (DeviceUtils.isAmazonMarket()) {
            // Amazon store link conversion
            String asinStoreReference = DeviceUtils.getAmazonLinkPath(link);
            if (asinStoreReference.length() > 0) {
                // open up the store page to the selected market id
                String storeURI = "amzn://apps/" + asinStoreReference;
                String webURI = "http://www.amazon.com/gp/mas/dl/" + asinStoreReference;
                DeviceUtils.openLink(activity, storeURI, webURI);
            } else {
                Toast.makeText(activity, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceUtils.isThirdPartyMarket()) {
            // Get the market link of the local market application
            String url = DeviceUtils.getMarketLink(activity, link);
            if (url != null && !url.equals(""))
                DeviceUtils.openLink(activity, url, url);
        } else {
            String uri = "market://" + link;
            String webUri = "http://play.google.com/store/" + link;
            // "details?" and "developer?" links get an apps/ segment in the web path, "dev?" also
            // gets an apps/ segment but over https, and any other prefix sits directly under
            // store/.
            if (link.startsWith("details?"))
                webUri = "http://play.google.com/store/apps/" + link;
            else if (link.startsWith("developer?"))
                webUri = "http://play.google.com/store/apps/" + link;
            else if (link.startsWith("dev?"))
                webUri = "https://play.google.com/store/apps/" + link;
            DeviceUtils.openLink(activity, uri, webUri);
        }
    }
}

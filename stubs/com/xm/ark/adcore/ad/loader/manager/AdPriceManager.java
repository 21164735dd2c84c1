// Stand-in for the ad SDK's price manager: a price result is made from the ecpm it is given.
package com.xm.ark.adcore.ad.loader.manager;

public final class AdPriceManager {

    private AdPriceManager() {
    }

    public static AdResult getAdResult(String groupId, double ecpm, String saleKey) {
        return AdResult.create(groupId, ecpm, ecpm, saleKey);
    }

    public static class AdResult {
        public final String groupId;
        public double maxEcpm;
        public double averageEcpm;
        public String topSaleKey;

        private AdResult(String groupId, double maxEcpm, double averageEcpm, String topSaleKey) {
            this.groupId = groupId;
            this.maxEcpm = maxEcpm;
            this.averageEcpm = averageEcpm;
            this.topSaleKey = topSaleKey;
        }

        public static AdResult create(String groupId, double maxEcpm, double averageEcpm, String topSaleKey) {
            return new AdResult(groupId, maxEcpm, averageEcpm, topSaleKey);
        }

        public String describe() {
            return groupId + " max=" + maxEcpm + " average=" + averageEcpm + " top=" + topSaleKey;
        }
    }
}

/*
 * Holds, in CardData, one value of a home data card with its unit, both strings set once.
 */
package in.fenmevan.nearbymerchant.model.home;

/**
 * 首页数据卡片
 */
public class HomeDataCardModel {

    public static class CardData {
        private String data;
        private String dataUnit;

        public CardData(String data, String dataUnit) {
            this.data = data;
            this.dataUnit = dataUnit;
        }

        public String getData() {
            return data;
        }

        public String getDataUnit() {
            return dataUnit;
        }
    }
}

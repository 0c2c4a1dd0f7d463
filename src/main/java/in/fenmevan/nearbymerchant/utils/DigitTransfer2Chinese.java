package in.fenmevan.nearbymerchant.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an amount the Chinese way, one raw sound name per spoken character: "12.50" gives the
 * names of 十二点五, "10005" those of 一万零五. Amounts from 一万亿 up, and text that is no number,
 * throw.
 */
public class DigitTransfer2Chinese {

  private static final String[] DIGITS = {"num_0", "num_1", "num_2", "num_3", "num_4", "num_5", "num_6", "num_7", "num_8", "num_9"};
  /** 个 十 百 千 within a group of four digits. */
  private static final String[] UNITS = {null, "num_shi", "num_bai", "num_qian"};
  /** The word closing each group of four: 万, 亿. */
  private static final String[] GROUPS = {null, "num_wan", "num_yi"};
  private static final String POINT = "num_dian";

  public String[] transfer(String amount) {
    String plain = new BigDecimal(amount).stripTrailingZeros().toPlainString();
    int point = plain.indexOf('.');
    List<String> names = new ArrayList<>();
    readInteger(point < 0 ? plain : plain.substring(0, point), names);
    if (point >= 0) {
      names.add(POINT);
      for (char c : plain.substring(point + 1).toCharArray()) {
        names.add(DIGITS[c - '0']);
      }
    }
    return names.toArray(new String[0]);
  }

  /**
   * A run of zeros between two digits reads as one 零; zeros closing a group are not read.
   */
  private void readInteger(String integer, List<String> names) {
    if (Long.parseLong(integer) == 0) {
      names.add(DIGITS[0]);
      return;
    }
    int length = integer.length();
    boolean zeroPending = false;
    boolean groupHasDigit = false;
    for (int i = 0; i < length; i++) {
      int digit = integer.charAt(i) - '0';
      int power = length - 1 - i;
      if (digit == 0) {
        zeroPending = true;
      } else {
        if (zeroPending) {
          names.add(DIGITS[0]);
          zeroPending = false;
        }
        // 10 to 19 (and 十万, 十亿) start with 十, not 一十.
        if (!(i == 0 && digit == 1 && power % 4 == 1)) {
          names.add(DIGITS[digit]);
        }
        if (power % 4 != 0) {
          names.add(UNITS[power % 4]);
        }
        groupHasDigit = true;
      }
      if (power % 4 == 0 && power > 0 && groupHasDigit) {
        names.add(GROUPS[power / 4]);
        zeroPending = false;
        groupHasDigit = false;
      }
    }
  }
}

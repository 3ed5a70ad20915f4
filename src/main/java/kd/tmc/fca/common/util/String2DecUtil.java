// Conversion of amount texts to decimals.
package kd.tmc.fca.common.util;

import java.math.BigDecimal;

import kd.tmc.fbp.common.util.EmptyUtil;

public class String2DecUtil {

    public static BigDecimal string2Dec(String text) {
        return EmptyUtil.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }
}

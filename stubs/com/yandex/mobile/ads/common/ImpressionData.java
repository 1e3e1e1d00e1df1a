/* Stand-in for the Yandex Mobile Ads SDK's ImpressionData, which no registry here serves. */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}

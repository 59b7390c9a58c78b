// Stand-in for the Kakao SDK's KakaoLinkResponse (Kakao sharing can't be reached here).
// Scope: the template id and arguments of the link that was sent; toString() is logged.
package com.kakao.kakaolink.v2;

import java.util.Map;

public class KakaoLinkResponse {
    private final String templateId;
    private final Map<String, String> templateArgs;

    public KakaoLinkResponse(String templateId, Map<String, String> templateArgs) {
        this.templateId = templateId;
        this.templateArgs = templateArgs;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{templateId='" + templateId + "', templateArgs=" + templateArgs + "}";
    }
}

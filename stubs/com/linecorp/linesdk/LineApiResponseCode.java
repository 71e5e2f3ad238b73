// Stand-in for the LINE SDK's LineApiResponseCode (com.linecorp.linesdk), which Maven Central does not serve.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}

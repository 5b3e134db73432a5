package cn.midelor.hmcinema.utils;

/**
 * The WebView JavaScript bridge that drives AllKeyBoard in web mode. AllKeyBoard only keeps a
 * reference to it; no member of it is called in the app.
 */
public class SysClientJsImpl {
}

/*
 * Exposes the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package cn.midelor.hmcinema;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.midelor.hmcinema.permission.JPUSH_MESSAGE";
  }
}

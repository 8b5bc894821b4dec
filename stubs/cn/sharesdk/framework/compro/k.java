// Stand-in for the ShareSDK statistics client piece (social share SDK, not available from a registry),
// written from the calls in compro/a/c.java.
package cn.sharesdk.framework.compro;

/** An event that reports an interface (API) call. */
public class k extends c {
}

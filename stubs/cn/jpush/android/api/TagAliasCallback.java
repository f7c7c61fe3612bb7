/*
 * Stand-in for the JPush SDK's TagAliasCallback: the named face of the alias/tags callback f.
 */
package cn.jpush.android.api;

public interface TagAliasCallback extends f {
}

// Stand-in for Stetho's DumperPluginsProvider (not served by any package registry): only the
// type that Stetho.defaultDumperPluginsProvider returns; the stand-in has no dumpapp plugins.
package com.facebook.stetho;

public interface DumperPluginsProvider {
}

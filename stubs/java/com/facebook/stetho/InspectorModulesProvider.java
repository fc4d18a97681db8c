// Stand-in for Stetho's InspectorModulesProvider (not served by any package registry): only the
// type that Stetho.defaultInspectorModulesProvider returns; the stand-in has no inspector modules.
package com.facebook.stetho;

public interface InspectorModulesProvider {
}

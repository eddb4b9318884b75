package com.jaltetix.caidai.comm;

/**
 * The app's constants: those of BundleKey under the name that YdApplication and the entities use.
 */
public interface Constant extends BundleKey {
}

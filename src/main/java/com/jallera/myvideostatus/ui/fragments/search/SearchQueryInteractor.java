/*
 * Declares no methods, so it imposes no contract on implementors.
 */
package com.jallera.myvideostatus.ui.fragments.search;

public interface SearchQueryInteractor {
}

package com.pelroria.dreamcircle.Utils;

import com.pelroria.dreamcircle.Base.BaseFragment;

public class ViewUtils {

    /**
     * A new fragment of the class; the caller keeps it for the life of its screen.
     */
    public static <T extends BaseFragment> T createFragment(Class<T> fragmentClass, boolean retain) {
        try {
            T fragment = fragmentClass.newInstance();
            fragment.setRetainInstance(retain);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(fragmentClass.getName(), e);
        }
    }
}

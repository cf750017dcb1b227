package com.draretro.fun;

import com.draretro.fun.model.AdBase;

/**
 * Ad lifecycle callbacks; adClicked and noAdFound carry no ad.
 */
public interface AdListener {

    public void adClicked();

    public void adShown(AdBase ad);

    public void adClosed(AdBase ad);

    public void noAdFound();

    public void adLoadSucceeded(AdBase ad);
}

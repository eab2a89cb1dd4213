package com.quanorix.commoncore.common.entities;

import com.quanorix.commontools.common.proguard.NotObfuscable;

@NotObfuscable
public enum OfferNotificationState {
    NONE,
    READY,
    DISPLAYED,
    DISMISSED
}

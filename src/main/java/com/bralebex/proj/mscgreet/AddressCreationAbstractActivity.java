/*
 * Abstract, empty subclass of BxActivity that declares no members of its own.
 */
package com.bralebex.proj.mscgreet;

public abstract class AddressCreationAbstractActivity extends BxActivity {
}

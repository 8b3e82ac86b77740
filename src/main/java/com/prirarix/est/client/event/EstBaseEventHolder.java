/*
 * Empty base class implementing NoProguardInterface; it adds no fields or methods.
 */
package com.prirarix.est.client.event;

import com.bradetro.frame.noproguard.NoProguardInterface;

public class EstBaseEventHolder implements NoProguardInterface {
}

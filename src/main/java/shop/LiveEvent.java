package shop;

import androidx.lifecycle.z_2;

/** Product-id lists of purchase events, handed to observers as they happen. */
public final class LiveEvent extends z_2 {
}

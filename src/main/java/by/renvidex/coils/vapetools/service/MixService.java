/*
 * Stores mixes as JSON rows of the "mix" table through the shared item service.
 */
package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Mix;

public class MixService extends BaseItemService<Mix> {

    public MixService(Context context) {
        super(context, "mix", Mix.class);
    }
}

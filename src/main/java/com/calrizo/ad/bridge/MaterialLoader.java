/*
 * Loads stored ad materials for a list of ad ids from MaterialDao. Each stored JSON string becomes
 * an AdDetail marked as cached and given its stored expiry time. queryMaterials builds one
 * parameterised IN query. The DAO callback parses the rows and reports to the listener either the
 * parsed list or a single failure.
 */
package com.calrizo.ad.bridge;

import android.text.TextUtils;

import com.calrizo.ad.bean.AdDetail;
import com.calrizo.ad.db.callback.AdDetailQueryListener;
import com.calrizo.ad.db.callback.MaterialQueryCallback;
import com.calrizo.ad.db.entity.MaterialRecord;
import com.calrizo.biz.utils.AdParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MaterialLoader {

    private static MaterialLoader instance;

    private MaterialLoader() {
    }

    public static MaterialLoader getInstance() {
        if (instance == null) {
            synchronized (MaterialLoader.class) {
                if (instance == null) {
                    instance = new MaterialLoader();
                }
            }
        }
        return instance;
    }

    public void queryMaterials(List<String> adIds, AdDetailQueryListener listener) {
        // Null or empty id lists fail at once, without reaching the DAO.
        if (null == adIds || adIds.size() == 0) {
            listener.onFailed();
            return;
        }

        // One placeholder per id keeps the values out of the SQL text. Three ids give "ad_id IN
        // (?,?,?)", with the ids as arguments in the same order. Duplicate ids simply repeat a
        // placeholder.
        String where = "ad_id IN (" + TextUtils.join(",", Collections.nCopies(adIds.size(), "?")) + ")";

        String[] whereArgs = adIds.toArray(new String[0]);

        // Only the material and expires_time columns are requested, which is all the parsing below
        // reads.
        MaterialDao.getInstance().query(new String[]{"material", "expires_time"}, where, whereArgs,
                null, new MaterialQueryCallback() {
                    @Override
                    public void onQueried(List<MaterialRecord> list) {
                        List<AdDetail> infoList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            MaterialRecord info = list.get(i);
                            // A row whose material is malformed JSON, or that fails to parse, is
                            // skipped rather than failing the whole batch.
                            try {
                                AdDetail adDetail = AdParser.parseAdDetail(new JSONObject(info.getMaterial()));
                                adDetail.setCached(true);
                                adDetail.setExpiresTime(info.getExpiresTime());
                                infoList.add(adDetail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != listener) {
                            // Example: with two rows where one fails to parse, the listener gets a
                            // one-element list. With no rows, or all rows failing, it gets
                            // onFailed rather than an empty list.
                            if (infoList.size() > 0) {
                                listener.onLoaded(infoList);
                            } else {
                                listener.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (null != listener) {
                            listener.onFailed();
                        }
                    }
                });
    }
}

/*
 * Binds the ChannelQuestion model to a row of the class_ChannelQuestion table in a Realm database,
 * so each property read or write on a managed instance goes straight to a table column. A nested
 * column-info type maps the 21 property names to column positions. The getters and setters use
 * those positions through a shared proxyState, which holds the realm, the row and the construction
 * flags. Static helpers describe and validate the expected table layout, build objects from JSON,
 * copy or upsert unmanaged objects into a realm, bulk insert rows through native table calls, and
 * make depth-limited detached copies, sharing a cache map across recursive calls.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionMatchColumnImage;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of ChannelQuestion: each realmGet$/realmSet$ pair overrides the plain field
 * accessors and reads or writes the current row instead of a Java field. An instance is usable
 * only after realm$injectObjectContext has filled columnInfo and proxyState from the thread's
 * object context. The static factories below set that context just before they call the
 * constructor and clear it right after.
 */
public class ChannelQuestionRealmProxy extends ChannelQuestion
    implements RealmObjectProxy, ChannelQuestionRealmProxyInterface {

    /**
     * Column positions for the 21 persisted properties, resolved by name in the table so the
     * accessors never depend on the column order stored in the file. The static helpers fetch
     * instances from realm.schema and cast them to this type, and the copy overrides let the base
     * class make mutable or immutable duplicates.
     */
    static final class ChannelQuestionColumnInfo extends ColumnInfo {
        /**
         * Each long below is a column position in class_ChannelQuestion, set once by
         * addColumnDetails and then read by every accessor. A wrong value would make an accessor
         * read or write a different column of the same row.
         */
        long keyIndex;
        long idIndex;
        long parent_idIndex;
        long parent_keyIndex;
        long ques_typeIndex;
        long contentIndex;
        long instructionsIndex;
        long tag_keysIndex;
        long isEssayTypeIndex;
        long optionsIndex;
        long right_option_idsIndex;
        long match_column_imagesIndex;
        long column_1_labelsIndex;
        long column_2_labelsIndex;
        long right_matcher_optionsIndex;
        long right_input_numIndex;
        long right_frac_numeratorIndex;
        long right_frac_denominatorIndex;
        long right_input_rangeIndex;
        long right_input_textIndex;
        long solutionIndex;

        /**
         * super(21) sizes the base details for exactly the 21 columns registered here. If a
         * property is added, both that count and a new addColumnDetails line are needed, and the
         * name and RealmFieldType must match what createExpectedObjectSchemaInfo declares, because
         * addColumnDetails resolves each index by column name in the given table.
         */
        ChannelQuestionColumnInfo(SharedRealm realm, Table table) {
            super(21);
            this.keyIndex = addColumnDetails(table, "key", RealmFieldType.STRING);
            this.idIndex = addColumnDetails(table, "id", RealmFieldType.INTEGER);
            this.parent_idIndex = addColumnDetails(table, "parent_id", RealmFieldType.INTEGER);
            this.parent_keyIndex = addColumnDetails(table, "parent_key", RealmFieldType.STRING);
            this.ques_typeIndex = addColumnDetails(table, "ques_type", RealmFieldType.STRING);
            this.contentIndex = addColumnDetails(table, "content", RealmFieldType.STRING);
            this.instructionsIndex = addColumnDetails(table, "instructions", RealmFieldType.STRING);
            this.tag_keysIndex = addColumnDetails(table, "tag_keys", RealmFieldType.LIST);
            this.isEssayTypeIndex = addColumnDetails(table, "isEssayType", RealmFieldType.BOOLEAN);
            this.optionsIndex = addColumnDetails(table, "options", RealmFieldType.LIST);
            this.right_option_idsIndex = addColumnDetails(table, "right_option_ids", RealmFieldType.LIST);
            this.match_column_imagesIndex = addColumnDetails(table, "match_column_images", RealmFieldType.LIST);
            this.column_1_labelsIndex = addColumnDetails(table, "column_1_labels", RealmFieldType.LIST);
            this.column_2_labelsIndex = addColumnDetails(table, "column_2_labels", RealmFieldType.LIST);
            this.right_matcher_optionsIndex = addColumnDetails(table, "right_matcher_options", RealmFieldType.LIST);
            this.right_input_numIndex = addColumnDetails(table, "right_input_num", RealmFieldType.INTEGER);
            this.right_frac_numeratorIndex = addColumnDetails(table, "right_frac_numerator", RealmFieldType.INTEGER);
            this.right_frac_denominatorIndex = addColumnDetails(table, "right_frac_denominator", RealmFieldType.INTEGER);
            this.right_input_rangeIndex = addColumnDetails(table, "right_input_range", RealmFieldType.LIST);
            this.right_input_textIndex = addColumnDetails(table, "right_input_text", RealmFieldType.STRING);
            this.solutionIndex = addColumnDetails(table, "solution", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the mutability flag and its
         * own details from src, then the typed copy below fills in all 21 indices, so the new
         * object starts identical to src.
         */
        ChannelQuestionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ChannelQuestionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChannelQuestionColumnInfo src = (ChannelQuestionColumnInfo) rawSrc;
            final ChannelQuestionColumnInfo dst = (ChannelQuestionColumnInfo) rawDst;
            dst.keyIndex = src.keyIndex;
            dst.idIndex = src.idIndex;
            dst.parent_idIndex = src.parent_idIndex;
            dst.parent_keyIndex = src.parent_keyIndex;
            dst.ques_typeIndex = src.ques_typeIndex;
            dst.contentIndex = src.contentIndex;
            dst.instructionsIndex = src.instructionsIndex;
            dst.tag_keysIndex = src.tag_keysIndex;
            dst.isEssayTypeIndex = src.isEssayTypeIndex;
            dst.optionsIndex = src.optionsIndex;
            dst.right_option_idsIndex = src.right_option_idsIndex;
            dst.match_column_imagesIndex = src.match_column_imagesIndex;
            dst.column_1_labelsIndex = src.column_1_labelsIndex;
            dst.column_2_labelsIndex = src.column_2_labelsIndex;
            dst.right_matcher_optionsIndex = src.right_matcher_optionsIndex;
            dst.right_input_numIndex = src.right_input_numIndex;
            dst.right_frac_numeratorIndex = src.right_frac_numeratorIndex;
            dst.right_frac_denominatorIndex = src.right_frac_denominatorIndex;
            dst.right_input_rangeIndex = src.right_input_rangeIndex;
            dst.right_input_textIndex = src.right_input_textIndex;
            dst.solutionIndex = src.solutionIndex;
        }
    }

    /**
     * Built once when the class loads, before the static block that fills FIELD_NAMES runs.
     * createExpectedObjectSchemaInfo reads no static state, so this order is harmless.
     * getExpectedObjectSchemaInfo hands out this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Assigned only in realm$injectObjectContext, from the thread's object context; every accessor
     * indexes the row through it.
     */
    private ChannelQuestionColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the row, the
     * acceptDefaultValue flag and the excluded field names that the setters consult while the
     * object is under construction.
     */
    private ProxyState<ChannelQuestion> proxyState;
    /**
     * Lazy cache for the tag_keys list wrapper. Like the seven list fields after it, it stays null
     * until the matching getter first runs and is then returned on every later call, so all
     * callers share one RealmList over the same LinkView.
     */
    private RealmList<RealmString> tag_keysRealmList;
    private RealmList<ChannelQuestionOption> optionsRealmList;
    private RealmList<RealmLong> right_option_idsRealmList;
    private RealmList<ChannelQuestionMatchColumnImage> match_column_imagesRealmList;
    private RealmList<RealmString> column_1_labelsRealmList;
    private RealmList<RealmString> column_2_labelsRealmList;
    private RealmList<RightMatcherOptions> right_matcher_optionsRealmList;
    private RealmList<RealmFloat> right_input_rangeRealmList;
    /**
     * Property names in the same order as the column info and the schema builder, wrapped
     * unmodifiable so getFieldNames can return this shared instance without callers being able to
     * alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled as a mutable list first and frozen at the end of the block. A new property needs
        // a name here as well as in the column info, the schema builder and the accessors.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("key");
        fieldNames.add("id");
        fieldNames.add("parent_id");
        fieldNames.add("parent_key");
        fieldNames.add("ques_type");
        fieldNames.add("content");
        fieldNames.add("instructions");
        fieldNames.add("tag_keys");
        fieldNames.add("isEssayType");
        fieldNames.add("options");
        fieldNames.add("right_option_ids");
        fieldNames.add("match_column_images");
        fieldNames.add("column_1_labels");
        fieldNames.add("column_2_labels");
        fieldNames.add("right_matcher_options");
        fieldNames.add("right_input_num");
        fieldNames.add("right_frac_numerator");
        fieldNames.add("right_frac_denominator");
        fieldNames.add("right_input_range");
        fieldNames.add("right_input_text");
        fieldNames.add("solution");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState, which only realm$injectObjectContext assigns, so that
     * method has to have run on this instance before this line. Marking construction finished
     * switches the setters from default-value handling to direct row writes.
     */
    ChannelQuestionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // BaseRealm.objectContext is per thread. createOrUpdateUsingJsonObject and copyOrUpdate
        // below fill it with a realm, a row, column info, the default flag and the excluded fields
        // right before constructing a proxy, and clear it in a finally block so a later
        // construction cannot pick up stale values.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds column info for ChannelQuestion; column info of
        // another type throws ClassCastException here.
        this.columnInfo = (ChannelQuestionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ChannelQuestion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
    }

    /**
     * Unlike every other setter, this one ignores acceptDefaultValue while under construction, so
     * any key value set during construction is dropped and the row keeps the key it was created
     * with.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the row is created, so nothing to do here
            return;
        }

        // The primary key cannot be changed once the object exists.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * While the proxy is under construction the write is treated as a default value: it is dropped
     * when acceptDefaultValue is false, as for copy, which then sets every field itself, and
     * otherwise written at table level with the trailing true flag. After construction the value
     * goes straight to the row.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is addressed through its table and index here, because the table-level
            // setLong takes the extra flag that marks the write as a default, which the
            // two-argument Row setter below does not.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction the realm is checked before the write, so an instance that can no
        // longer be used is reported before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$parent_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.parent_idIndex);
    }

    /**
     * Same default-value handling as realmSet$id: under construction the value is written only
     * when acceptDefaultValue is true, and then flagged as a default.
     */
    public void realmSet$parent_id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.parent_idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.parent_idIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$parent_key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parent_keyIndex);
    }

    /**
     * String setters add a null branch on both paths: null goes to setNull because the column is
     * nullable, and setString receives only non-null text.
     */
    public void realmSet$parent_key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Under construction a null is written as a default null rather than skipped, so a
            // null default still reaches the row when defaults are accepted.
            if (value == null) {
                row.getTable().setNull(columnInfo.parent_keyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.parent_keyIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parent_keyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.parent_keyIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ques_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ques_typeIndex);
    }

    /**
     * Same null-aware pattern as realmSet$parent_key; only the column index differs.
     */
    public void realmSet$ques_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ques_typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ques_typeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ques_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ques_typeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    /**
     * Same null-aware default handling as the other string setters, writing to the content column.
     */
    public void realmSet$content(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.contentIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instructions() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instructionsIndex);
    }

    /**
     * Same construction and null handling as realmSet$parent_key, targeting the instructions
     * column.
     */
    public void realmSet$instructions(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instructionsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.instructionsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instructionsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instructionsIndex, value);
    }

    /**
     * Returns a live list bound to the row's link list: the first call wraps the LinkView for
     * tag_keys in a RealmList and stores it in tag_keysRealmList, and later calls reuse it. Adds
     * and removes on the returned list change the stored links directly. The validity check runs
     * before the cache test, so even the cached path fails once the realm is unusable.
     */
    public RealmList<RealmString> realmGet$tag_keys() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tag_keysRealmList != null) {
            return tag_keysRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.tag_keysIndex);
            tag_keysRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return tag_keysRealmList;
        }
    }

    /**
     * Replaces the whole tag_keys link list. Under construction it first applies the default-value
     * rules, skipping when defaults are off or the field is excluded, then turns an unmanaged list
     * into one of managed elements, and falls through to the common replacement code below instead
     * of returning early like the scalar setters.
     */
    public void realmSet$tag_keys(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts every list field present in its JSON into the
            // exclude list, so a default list set during construction is not written and then
            // thrown away when the JSON values are applied.
            if (proxyState.getExcludeFields$realm().contains("tag_keys")) {
                return;
            }
            // An unmanaged list is rebuilt element by element: null and already managed items are
            // kept as they are, unmanaged ones are copied with copyToRealm. For example [managed
            // A, unmanaged B] becomes [A, managed copy of B], and only the rebuilt list is linked
            // below.
            if (value != null && !value.isManaged()) {
                // The cast needs the proxy's realm to be a Realm, since copyToRealm is called on
                // it for each unmanaged element.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Common path for construction and direct calls alike: the old links are removed first, so
        // null or an empty list leaves the field with no links.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.tag_keysIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must be managed and valid at this point. Under construction the rebuild
            // above covers unmanaged input, but a direct call that passes unmanaged elements
            // reaches this check unchanged and throws.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by identity, so an object from another Realm instance,
            // even one on the same file, fails this check.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target row index is stored in the link list; the element's proxy object
            // itself is not kept.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isEssayType() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isEssayTypeIndex);
    }

    /**
     * Same default-value rule as the long setters, with setBoolean in place of setLong.
     */
    public void realmSet$isEssayType(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isEssayTypeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isEssayTypeIndex, value);
    }

    /**
     * Same lazy wrapper cache as tag_keys, over ChannelQuestionOption rows; the RealmList is given
     * the element class so it can build proxies for the linked rows.
     */
    public RealmList<ChannelQuestionOption> realmGet$options() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (optionsRealmList != null) {
            return optionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.optionsIndex);
            optionsRealmList = new RealmList<ChannelQuestionOption>(ChannelQuestionOption.class, linkView, proxyState.getRealm$realm());
            return optionsRealmList;
        }
    }

    /**
     * Replaces the options links with the same steps as realmSet$tag_keys: unmanaged
     * ChannelQuestionOption elements are copied into the realm during construction, and every
     * element must belong to this proxy's Realm instance when linking.
     */
    public void realmSet$options(RealmList<ChannelQuestionOption> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("options")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<ChannelQuestionOption> original = value;
                value = new RealmList<ChannelQuestionOption>();
                for (ChannelQuestionOption item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.optionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazy wrapper over the right_option_ids link list of RealmLong rows, cached after the first
     * call like tag_keys.
     */
    public RealmList<RealmLong> realmGet$right_option_ids() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (right_option_idsRealmList != null) {
            return right_option_idsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.right_option_idsIndex);
            right_option_idsRealmList = new RealmList<RealmLong>(RealmLong.class, linkView, proxyState.getRealm$realm());
            return right_option_idsRealmList;
        }
    }

    /**
     * Same replacement steps as realmSet$tag_keys for RealmLong elements: default-value checks and
     * the unmanaged rebuild apply only under construction, then the list is cleared and relinked
     * with valid managed elements of this realm.
     */
    public void realmSet$right_option_ids(RealmList<RealmLong> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("right_option_ids")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmLong> original = value;
                value = new RealmList<RealmLong>();
                for (RealmLong item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.right_option_idsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazy wrapper over the match_column_images link list, cached in match_column_imagesRealmList
     * after the first call.
     */
    public RealmList<ChannelQuestionMatchColumnImage> realmGet$match_column_images() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (match_column_imagesRealmList != null) {
            return match_column_imagesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.match_column_imagesIndex);
            match_column_imagesRealmList = new RealmList<ChannelQuestionMatchColumnImage>(ChannelQuestionMatchColumnImage.class, linkView, proxyState.getRealm$realm());
            return match_column_imagesRealmList;
        }
    }

    /**
     * Replaces the match_column_images links; the exclude-list check uses the exact string
     * match_column_images, so it has to stay in step with the name the JSON reader adds.
     */
    public void realmSet$match_column_images(RealmList<ChannelQuestionMatchColumnImage> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("match_column_images")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<ChannelQuestionMatchColumnImage> original = value;
                value = new RealmList<ChannelQuestionMatchColumnImage>();
                for (ChannelQuestionMatchColumnImage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.match_column_imagesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazy wrapper over column_1_labels; it links RealmString rows, the same target class as
     * tag_keys and column_2_labels, but through its own column.
     */
    public RealmList<RealmString> realmGet$column_1_labels() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (column_1_labelsRealmList != null) {
            return column_1_labelsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.column_1_labelsIndex);
            column_1_labelsRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return column_1_labelsRealmList;
        }
    }

    /**
     * Same replacement steps as realmSet$tag_keys, applied to the column_1_labels link column.
     */
    public void realmSet$column_1_labels(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("column_1_labels")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.column_1_labelsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazy wrapper over column_2_labels, cached separately from column_1_labels even though both
     * hold RealmString links.
     */
    public RealmList<RealmString> realmGet$column_2_labels() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (column_2_labelsRealmList != null) {
            return column_2_labelsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.column_2_labelsIndex);
            column_2_labelsRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return column_2_labelsRealmList;
        }
    }

    /**
     * Same replacement steps as realmSet$tag_keys, applied to the column_2_labels link column.
     */
    public void realmSet$column_2_labels(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("column_2_labels")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.column_2_labelsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazy wrapper over the right_matcher_options link list of RightMatcherOptions rows.
     */
    public RealmList<RightMatcherOptions> realmGet$right_matcher_options() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (right_matcher_optionsRealmList != null) {
            return right_matcher_optionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.right_matcher_optionsIndex);
            right_matcher_optionsRealmList = new RealmList<RightMatcherOptions>(RightMatcherOptions.class, linkView, proxyState.getRealm$realm());
            return right_matcher_optionsRealmList;
        }
    }

    /**
     * Replaces the right_matcher_options links with the same construction, clearing and validation
     * rules as the other list setters.
     */
    public void realmSet$right_matcher_options(RealmList<RightMatcherOptions> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("right_matcher_options")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RightMatcherOptions> original = value;
                value = new RealmList<RightMatcherOptions>();
                for (RightMatcherOptions item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.right_matcher_optionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * The column stores a long and the cast keeps only the low 32 bits, so a stored 7 reads back
     * as 7, while a stored 4294967303 (2^32 + 7) would also read as 7. Values written through
     * realmSet$right_input_num come from an int, so they round-trip unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$right_input_num() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.right_input_numIndex);
    }

    /**
     * The int argument widens to long for setLong without loss; default-value handling matches
     * realmSet$id.
     */
    public void realmSet$right_input_num(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.right_input_numIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.right_input_numIndex, value);
    }

    /**
     * Narrowed from the stored long with the same low-32-bit cast as right_input_num.
     */
    @SuppressWarnings("cast")
    public int realmGet$right_frac_numerator() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.right_frac_numeratorIndex);
    }

    /**
     * int widened to long for the INTEGER column, with the usual construction rules.
     */
    public void realmSet$right_frac_numerator(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.right_frac_numeratorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.right_frac_numeratorIndex, value);
    }

    /**
     * Narrowed from the stored long with the same cast as the numerator.
     */
    @SuppressWarnings("cast")
    public int realmGet$right_frac_denominator() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.right_frac_denominatorIndex);
    }

    /**
     * int widened to long for the INTEGER column; no range or zero check is made on the value.
     */
    public void realmSet$right_frac_denominator(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.right_frac_denominatorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.right_frac_denominatorIndex, value);
    }

    /**
     * Lazy wrapper over the right_input_range link list of RealmFloat rows, cached after the first
     * call.
     */
    public RealmList<RealmFloat> realmGet$right_input_range() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (right_input_rangeRealmList != null) {
            return right_input_rangeRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.right_input_rangeIndex);
            right_input_rangeRealmList = new RealmList<RealmFloat>(RealmFloat.class, linkView, proxyState.getRealm$realm());
            return right_input_rangeRealmList;
        }
    }

    /**
     * Replaces the right_input_range links with the same construction, clearing and validation
     * rules as the other list setters.
     */
    public void realmSet$right_input_range(RealmList<RealmFloat> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("right_input_range")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmFloat> original = value;
                value = new RealmList<RealmFloat>();
                for (RealmFloat item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.right_input_rangeIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$right_input_text() {
        // Nullable string column; null is a normal result.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.right_input_textIndex);
    }

    /**
     * Same null-aware setter pattern as parent_key, targeting right_input_text.
     */
    public void realmSet$right_input_text(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.right_input_textIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.right_input_textIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.right_input_textIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.right_input_textIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$solution() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.solutionIndex);
    }

    /**
     * Same null-aware setter pattern as parent_key, targeting solution.
     */
    public void realmSet$solution(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.solutionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.solutionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.solutionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.solutionIndex, value);
    }

    /**
     * Describes the table this class expects, in the same property order as the column info. For
     * addProperty the three booleans are primary key, indexed and required: key is primary and
     * indexed but not required, so null is a legal key value; the longs, ints and the boolean are
     * required; the other strings are optional. Each list is added with addLinkedProperty and the
     * name of its target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChannelQuestion");
        // flags: primary key, indexed, required
        builder.addProperty("key", RealmFieldType.STRING, true, true, false);
        // Required integer, matching the non-nullable check in validateTable and the null
        // rejection in both JSON readers.
        builder.addProperty("id", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("parent_id", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("parent_key", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ques_type", RealmFieldType.STRING, false, false, false);
        builder.addProperty("content", RealmFieldType.STRING, false, false, false);
        builder.addProperty("instructions", RealmFieldType.STRING, false, false, false);
        // Link lists carry no nullability or index flags; the target is named by class, and
        // validateTable looks for it as the table class_RealmString.
        builder.addLinkedProperty("tag_keys", RealmFieldType.LIST, "RealmString");
        builder.addProperty("isEssayType", RealmFieldType.BOOLEAN, false, false, true);
        builder.addLinkedProperty("options", RealmFieldType.LIST, "ChannelQuestionOption");
        builder.addLinkedProperty("right_option_ids", RealmFieldType.LIST, "RealmLong");
        builder.addLinkedProperty("match_column_images", RealmFieldType.LIST, "ChannelQuestionMatchColumnImage");
        builder.addLinkedProperty("column_1_labels", RealmFieldType.LIST, "RealmString");
        builder.addLinkedProperty("column_2_labels", RealmFieldType.LIST, "RealmString");
        builder.addLinkedProperty("right_matcher_options", RealmFieldType.LIST, "RightMatcherOptions");
        builder.addProperty("right_input_num", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("right_frac_numerator", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("right_frac_denominator", RealmFieldType.INTEGER, false, false, true);
        builder.addLinkedProperty("right_input_range", RealmFieldType.LIST, "RealmFloat");
        builder.addProperty("right_input_text", RealmFieldType.STRING, false, false, false);
        builder.addProperty("solution", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single description built at class load; no builder runs per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing file against this model and returns column info built from that file's
     * table. Each failure throws RealmMigrationNeededException carrying the realm path and the
     * property that differs. The checks run in a fixed order and the first mismatch ends the scan.
     */
    public static ChannelQuestionColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        Table table;
        // A missing table fails no matter what allowExtraColumns says.
        if (!sharedRealm.hasTable("class_ChannelQuestion")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ChannelQuestion' class is missing from the schema for this Realm.");
        }
        table = sharedRealm.getTable("class_ChannelQuestion");
        // Column count rules: fewer than 21 throws; more than 21 is logged and accepted only when
        // allowExtraColumns is true. For example 23 columns with allowExtraColumns false throws,
        // and with true it logs expected 21 but was 23 and goes on to check the named columns.
        final long columnCount = table.getColumnCount();
        if (columnCount != 21) {
            if (columnCount < 21) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 21 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 21 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 21 but was " + columnCount);
            }
        }
        // Maps every existing column name to its type so later checks test presence and type by
        // name, independent of position; extra columns land in the map but are never looked up.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices come from name lookups in this table, so the returned column info follows the
        // file's column order rather than the order the properties are declared in.
        final ChannelQuestionColumnInfo columnInfo = new ChannelQuestionColumnInfo(sharedRealm, table);

        // The table must have a primary key and it must be the key column; comparing with
        // columnInfo.keyIndex catches a file whose primary key sits on another column.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'key' in existing Realm file. @PrimaryKey was added.");
        } else if (table.getPrimaryKey() != columnInfo.keyIndex) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field key");
        }

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        // The key column must be nullable in the file, matching the schema, where key is not
        // marked required.
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'key' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The primary key column also needs a search index, matching the indexed flag in the
        // schema.
        if (!table.hasSearchIndex(table.getColumnIndex("key"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'key' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // For primitive fields the rule flips: the column must not be nullable, because a long
        // cannot hold null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("parent_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'parent_id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.parent_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'parent_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'parent_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("parent_key")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'parent_key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent_key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'parent_key' in existing Realm file.");
        }
        // Nullable strings need a nullable column, since the setters can write null to it.
        if (!table.isColumnNullable(columnInfo.parent_keyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'parent_key' is required. Either set @Required to field 'parent_key' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ques_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ques_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ques_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ques_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ques_typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ques_type' is required. Either set @Required to field 'ques_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'content' is required. Either set @Required to field 'content' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instructions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'instructions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instructions") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'instructions' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instructionsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'instructions' is required. Either set @Required to field 'instructions' or migrate using RealmObjectSchema.setNullable().");
        }
        // List fields get a shorter check: the column must exist, be a LIST, the target table must
        // exist, and the column's actual link target must have the same schema as that table.
        if (!columnTypes.containsKey("tag_keys")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'tag_keys'");
        }
        if (columnTypes.get("tag_keys") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmString' for field 'tag_keys'");
        }
        // class_RealmString is checked again for column_1_labels and column_2_labels further down;
        // each list field repeats its own lookup.
        if (!sharedRealm.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmString' for field 'tag_keys'");
        }
        Table table_1 = sharedRealm.getTable("class_RealmString");
        // hasSameSchema compares the column's real link target with the table named
        // class_RealmString, so a LIST column linking to some other class fails here even though
        // its type check passed.
        if (!table.getLinkTarget(columnInfo.tag_keysIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'tag_keys': '" + table.getLinkTarget(columnInfo.tag_keysIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("isEssayType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isEssayType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isEssayType") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isEssayType' in existing Realm file.");
        }
        // isEssayType is a primitive boolean, so its column must not accept null.
        if (table.isColumnNullable(columnInfo.isEssayTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isEssayType' does support null values in the existing Realm file. Use corresponding boxed type for field 'isEssayType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("options")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'options'");
        }
        if (columnTypes.get("options") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'ChannelQuestionOption' for field 'options'");
        }
        if (!sharedRealm.hasTable("class_ChannelQuestionOption")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_ChannelQuestionOption' for field 'options'");
        }
        Table table_2 = sharedRealm.getTable("class_ChannelQuestionOption");
        if (!table.getLinkTarget(columnInfo.optionsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'options': '" + table.getLinkTarget(columnInfo.optionsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("right_option_ids")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_option_ids'");
        }
        if (columnTypes.get("right_option_ids") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmLong' for field 'right_option_ids'");
        }
        if (!sharedRealm.hasTable("class_RealmLong")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmLong' for field 'right_option_ids'");
        }
        Table table_3 = sharedRealm.getTable("class_RealmLong");
        if (!table.getLinkTarget(columnInfo.right_option_idsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'right_option_ids': '" + table.getLinkTarget(columnInfo.right_option_idsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("match_column_images")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'match_column_images'");
        }
        if (columnTypes.get("match_column_images") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'ChannelQuestionMatchColumnImage' for field 'match_column_images'");
        }
        if (!sharedRealm.hasTable("class_ChannelQuestionMatchColumnImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_ChannelQuestionMatchColumnImage' for field 'match_column_images'");
        }
        Table table_4 = sharedRealm.getTable("class_ChannelQuestionMatchColumnImage");
        if (!table.getLinkTarget(columnInfo.match_column_imagesIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'match_column_images': '" + table.getLinkTarget(columnInfo.match_column_imagesIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("column_1_labels")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'column_1_labels'");
        }
        if (columnTypes.get("column_1_labels") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmString' for field 'column_1_labels'");
        }
        if (!sharedRealm.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmString' for field 'column_1_labels'");
        }
        Table table_5 = sharedRealm.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.column_1_labelsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'column_1_labels': '" + table.getLinkTarget(columnInfo.column_1_labelsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("column_2_labels")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'column_2_labels'");
        }
        if (columnTypes.get("column_2_labels") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmString' for field 'column_2_labels'");
        }
        if (!sharedRealm.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmString' for field 'column_2_labels'");
        }
        Table table_6 = sharedRealm.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.column_2_labelsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'column_2_labels': '" + table.getLinkTarget(columnInfo.column_2_labelsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("right_matcher_options")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_matcher_options'");
        }
        if (columnTypes.get("right_matcher_options") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RightMatcherOptions' for field 'right_matcher_options'");
        }
        if (!sharedRealm.hasTable("class_RightMatcherOptions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RightMatcherOptions' for field 'right_matcher_options'");
        }
        Table table_7 = sharedRealm.getTable("class_RightMatcherOptions");
        if (!table.getLinkTarget(columnInfo.right_matcher_optionsIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'right_matcher_options': '" + table.getLinkTarget(columnInfo.right_matcher_optionsIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("right_input_num")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_input_num' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("right_input_num") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'right_input_num' in existing Realm file.");
        }
        // The int fields live in INTEGER columns like the longs; the type check cannot tell them
        // apart, and only the getter's cast narrows them.
        if (table.isColumnNullable(columnInfo.right_input_numIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'right_input_num' does support null values in the existing Realm file. Use corresponding boxed type for field 'right_input_num' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("right_frac_numerator")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_frac_numerator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("right_frac_numerator") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'right_frac_numerator' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.right_frac_numeratorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'right_frac_numerator' does support null values in the existing Realm file. Use corresponding boxed type for field 'right_frac_numerator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("right_frac_denominator")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_frac_denominator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("right_frac_denominator") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'right_frac_denominator' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.right_frac_denominatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'right_frac_denominator' does support null values in the existing Realm file. Use corresponding boxed type for field 'right_frac_denominator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("right_input_range")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_input_range'");
        }
        if (columnTypes.get("right_input_range") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'RealmFloat' for field 'right_input_range'");
        }
        if (!sharedRealm.hasTable("class_RealmFloat")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_RealmFloat' for field 'right_input_range'");
        }
        Table table_8 = sharedRealm.getTable("class_RealmFloat");
        if (!table.getLinkTarget(columnInfo.right_input_rangeIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'right_input_range': '" + table.getLinkTarget(columnInfo.right_input_rangeIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        if (!columnTypes.containsKey("right_input_text")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'right_input_text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("right_input_text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'right_input_text' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.right_input_textIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'right_input_text' is required. Either set @Required to field 'right_input_text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("solution")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'solution' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("solution") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'solution' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.solutionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'solution' is required. Either set @Required to field 'solution' or migrate using RealmObjectSchema.setNullable().");
        }
        // Returned only when all 21 properties matched in name, type, nullability and link target.
        return columnInfo;
    }

    /**
     * The class_ prefix matches the table names looked up throughout validateTable.
     */
    public static String getTableName() {
        return "class_ChannelQuestion";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static ChannelQuestion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Will hold the names of list fields present in the JSON; the capacity of 8 matches the
        // eight list properties.
        final List<String> excludeFields = new ArrayList<String>(8);
        ChannelQuestionRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ChannelQuestion.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true both for an explicit null and for a missing key, so JSON
            // without key looks up the row whose key is null. If no such row exists, the create
            // branch below throws because key is absent.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            // On a hit the proxy wraps the existing row; the object context is set only around the
            // constructor call.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false and an empty exclude list mean that defaults
                    // applied during construction do not overwrite the stored row; only the JSON
                    // fields below change it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ChannelQuestion.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ChannelQuestionRealmProxy();
                } finally {
                    // clear runs in finally so a failing constructor does not leave this thread's
                    // context pointing at the row.
                    objectContext.clear();
                }
            }
        }
        // Create path, also taken when update is true but no row matched. Listing the present list
        // fields in excludeFields stops any list default set during construction from being
        // written, since the JSON lists are applied right after.
        if (obj == null) {
            if (json.has("tag_keys")) {
                excludeFields.add("tag_keys");
            }
            if (json.has("options")) {
                excludeFields.add("options");
            }
            if (json.has("right_option_ids")) {
                excludeFields.add("right_option_ids");
            }
            if (json.has("match_column_images")) {
                excludeFields.add("match_column_images");
            }
            if (json.has("column_1_labels")) {
                excludeFields.add("column_1_labels");
            }
            if (json.has("column_2_labels")) {
                excludeFields.add("column_2_labels");
            }
            if (json.has("right_matcher_options")) {
                excludeFields.add("right_matcher_options");
            }
            if (json.has("right_input_range")) {
                excludeFields.add("right_input_range");
            }
            // createObjectInternal is told to accept defaults, so scalar defaults set during
            // construction are written and then replaced only by fields the JSON contains. A key
            // given as JSON null creates a row with a null key.
            if (json.has("key")) {
                if (json.isNull("key")) {
                    obj = (io.realm.ChannelQuestionRealmProxy) realm.createObjectInternal(ChannelQuestion.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ChannelQuestionRealmProxy) realm.createObjectInternal(ChannelQuestion.class, json.getString("key"), true, excludeFields);
                }
            } else {
                // Unlike the update path, creation requires an explicit key entry in the JSON.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }
        // Fields absent from the JSON are left as they are, which lets an update change only some
        // properties. An explicit null for a primitive throws IllegalArgumentException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$id((long) json.getLong("id"));
            }
        }
        if (json.has("parent_id")) {
            if (json.isNull("parent_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'parent_id' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_id((long) json.getLong("parent_id"));
            }
        }
        // Nullable strings accept JSON null and store a null column value.
        if (json.has("parent_key")) {
            if (json.isNull("parent_key")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_key(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_key((String) json.getString("parent_key"));
            }
        }
        if (json.has("ques_type")) {
            if (json.isNull("ques_type")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$ques_type(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$ques_type((String) json.getString("ques_type"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$content(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("instructions")) {
            if (json.isNull("instructions")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$instructions(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$instructions((String) json.getString("instructions"));
            }
        }
        // A JSON array replaces the list: the existing links are cleared, then each element object
        // becomes a managed RealmString and is appended in array order. JSON null goes through the
        // setter, which empties the list.
        if (json.has("tag_keys")) {
            if (json.isNull("tag_keys")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$tag_keys(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$tag_keys().clear();
                JSONArray array = json.getJSONArray("tag_keys");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // for a bare string or number.
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$tag_keys().add(item);
                }
            }
        }
        // JSON null for this required boolean throws instead of writing false.
        if (json.has("isEssayType")) {
            if (json.isNull("isEssayType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isEssayType' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$isEssayType((boolean) json.getBoolean("isEssayType"));
            }
        }
        if (json.has("options")) {
            if (json.isNull("options")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$options(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$options().clear();
                // Options are rebuilt the same way as tag_keys, each element created or updated
                // through ChannelQuestionOptionRealmProxy with the same update flag.
                JSONArray array = json.getJSONArray("options");
                for (int i = 0; i < array.length(); i++) {
                    ChannelQuestionOption item = ChannelQuestionOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$options().add(item);
                }
            }
        }
        if (json.has("right_option_ids")) {
            if (json.isNull("right_option_ids")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_option_ids(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_option_ids().clear();
                JSONArray array = json.getJSONArray("right_option_ids");
                for (int i = 0; i < array.length(); i++) {
                    RealmLong item = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_option_ids().add(item);
                }
            }
        }
        if (json.has("match_column_images")) {
            if (json.isNull("match_column_images")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$match_column_images(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$match_column_images().clear();
                JSONArray array = json.getJSONArray("match_column_images");
                for (int i = 0; i < array.length(); i++) {
                    ChannelQuestionMatchColumnImage item = ChannelQuestionMatchColumnImageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$match_column_images().add(item);
                }
            }
        }
        if (json.has("column_1_labels")) {
            if (json.isNull("column_1_labels")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_1_labels(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_1_labels().clear();
                JSONArray array = json.getJSONArray("column_1_labels");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_1_labels().add(item);
                }
            }
        }
        if (json.has("column_2_labels")) {
            if (json.isNull("column_2_labels")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_2_labels(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_2_labels().clear();
                JSONArray array = json.getJSONArray("column_2_labels");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_2_labels().add(item);
                }
            }
        }
        if (json.has("right_matcher_options")) {
            if (json.isNull("right_matcher_options")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_matcher_options(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_matcher_options().clear();
                JSONArray array = json.getJSONArray("right_matcher_options");
                for (int i = 0; i < array.length(); i++) {
                    RightMatcherOptions item = RightMatcherOptionsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_matcher_options().add(item);
                }
            }
        }
        // getInt narrows the JSON number to int, and the setter widens it back to long for
        // storage.
        if (json.has("right_input_num")) {
            if (json.isNull("right_input_num")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'right_input_num' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_num((int) json.getInt("right_input_num"));
            }
        }
        if (json.has("right_frac_numerator")) {
            if (json.isNull("right_frac_numerator")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'right_frac_numerator' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_frac_numerator((int) json.getInt("right_frac_numerator"));
            }
        }
        if (json.has("right_frac_denominator")) {
            if (json.isNull("right_frac_denominator")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'right_frac_denominator' to null.");
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_frac_denominator((int) json.getInt("right_frac_denominator"));
            }
        }
        if (json.has("right_input_range")) {
            if (json.isNull("right_input_range")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_range(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_input_range().clear();
                JSONArray array = json.getJSONArray("right_input_range");
                for (int i = 0; i < array.length(); i++) {
                    RealmFloat item = RealmFloatRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_input_range().add(item);
                }
            }
        }
        if (json.has("right_input_text")) {
            if (json.isNull("right_input_text")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_text(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_text((String) json.getString("right_input_text"));
            }
        }
        if (json.has("solution")) {
            if (json.isNull("solution")) {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$solution(null);
            } else {
                ((ChannelQuestionRealmProxyInterface) obj).realmSet$solution((String) json.getString("solution"));
            }
        }
        // Returned as the managed proxy, so later changes on it write to the realm.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ChannelQuestion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The plain model class is used, so the setters below are ChannelQuestion's own, not this
        // proxy's row writers.
        ChannelQuestion obj = new ChannelQuestion();
        boolean jsonHasPrimaryKey = false;
        // Fields may arrive in any order; each name is matched against the 21 properties and
        // unknown names are skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // A null token has to be consumed with skipValue before moving on, or the next
                // nextName call would find the null still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$key(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                }
                // Records that a key entry was seen even when it was null; the check after the
                // loop only needs the entry to exist.
                jsonHasPrimaryKey = true;
            } else if (name.equals("id")) {
                // For required fields the null is consumed first and then rejected, so the
                // exception leaves the reader past that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("parent_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'parent_id' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_id((long) reader.nextLong());
                }
            } else if (name.equals("parent_key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_key(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$parent_key((String) reader.nextString());
                }
            } else if (name.equals("ques_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$ques_type(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$ques_type((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$content(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("instructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$instructions(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$instructions((String) reader.nextString());
                }
            } else if (name.equals("tag_keys")) {
                // A list starts as a fresh unmanaged RealmList; each array element is read by the
                // child proxy's stream method and appended in order. beginArray and endArray must
                // bracket the loop to keep the reader aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$tag_keys(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$tag_keys(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The item is appended to the unmanaged list; the final copyToRealm
                        // handles linking it into the realm.
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$tag_keys().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isEssayType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isEssayType' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$isEssayType((boolean) reader.nextBoolean());
                }
            } else if (name.equals("options")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$options(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$options(new RealmList<ChannelQuestionOption>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChannelQuestionOption item = ChannelQuestionOptionRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$options().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("right_option_ids")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_option_ids(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_option_ids(new RealmList<RealmLong>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_option_ids().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("match_column_images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$match_column_images(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$match_column_images(new RealmList<ChannelQuestionMatchColumnImage>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChannelQuestionMatchColumnImage item = ChannelQuestionMatchColumnImageRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$match_column_images().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("column_1_labels")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_1_labels(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_1_labels(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_1_labels().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("column_2_labels")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_2_labels(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$column_2_labels(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$column_2_labels().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("right_matcher_options")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_matcher_options(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_matcher_options(new RealmList<RightMatcherOptions>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RightMatcherOptions item = RightMatcherOptionsRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_matcher_options().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("right_input_num")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'right_input_num' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_num((int) reader.nextInt());
                }
            } else if (name.equals("right_frac_numerator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'right_frac_numerator' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_frac_numerator((int) reader.nextInt());
                }
            } else if (name.equals("right_frac_denominator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'right_frac_denominator' to null.");
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_frac_denominator((int) reader.nextInt());
                }
            } else if (name.equals("right_input_range")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_range(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_range(new RealmList<RealmFloat>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmFloat item = RealmFloatRealmProxy.createUsingJsonStream(realm, reader);
                        ((ChannelQuestionRealmProxyInterface) obj).realmGet$right_input_range().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("right_input_text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_text(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$right_input_text((String) reader.nextString());
                }
            } else if (name.equals("solution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$solution(null);
                } else {
                    ((ChannelQuestionRealmProxyInterface) obj).realmSet$solution((String) reader.nextString());
                }
            } else {
                // Unknown names have their whole value skipped, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key throws with the
        // reader already past endObject.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // Copies the unmanaged object, with its nested lists, into the realm and returns the
        // managed result.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies a possibly unmanaged ChannelQuestion into realm. Objects from another thread are
     * rejected, objects already in a realm on the same file come back unchanged, and objects met
     * earlier in this operation come from cache. Otherwise, with update true, a row with the same
     * key is updated in place; with update false or no matching row, copy creates a new row.
     */
    public static ChannelQuestion copyOrUpdate(Realm realm, ChannelQuestion object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes first: a managed object tied to another thread's realm throws
        // even if both use the same file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object already lives in this file, so no copy is made; the
        // check compares paths only, so this also holds for another Realm instance on the same
        // file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so a
        // ChannelQuestion reached twice through links gets one row, and cycles stop here.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChannelQuestion) cachedRealmObject;
        }
        ChannelQuestion realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has the key, which
        // routes the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ChannelQuestion.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((ChannelQuestionRealmProxyInterface) object).realmGet$key();
            long rowIndex = Table.NO_MATCH;
            // A null key is looked up with findFirstNull, since the key column is nullable and a
            // null key identifies one row like any other value.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy for the found row is cached before update runs, so links back to
                    // this object from its children resolve to the same proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ChannelQuestion.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ChannelQuestionRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites every field of the existing row from object; copy creates a new row
        // and still receives the caller's update flag for its nested objects.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's key and copies all fields and lists into it. Nested
     * elements are resolved through the cache first, then through their own copyOrUpdate with the
     * same update flag. copyOrUpdate calls it when there is no existing row to update.
     */
    public static ChannelQuestion copy(Realm realm, ChannelQuestion newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source already copied in this operation returns its earlier proxy, so no second row is
        // made with the same key.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChannelQuestion) cachedRealmObject;
        }

        // default values are not accepted for the new row
        ChannelQuestion realmObject = realm.createObjectInternal(ChannelQuestion.class, ((ChannelQuestionRealmProxyInterface) newObject).realmGet$key(), false, Collections.<String>emptyList());
        // The new proxy is cached right after row creation and before any list is filled, so a
        // nested element that links back to newObject resolves to this row instead of starting
        // another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$id(((ChannelQuestionRealmProxyInterface) newObject).realmGet$id());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$parent_id(((ChannelQuestionRealmProxyInterface) newObject).realmGet$parent_id());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$parent_key(((ChannelQuestionRealmProxyInterface) newObject).realmGet$parent_key());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$ques_type(((ChannelQuestionRealmProxyInterface) newObject).realmGet$ques_type());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$content(((ChannelQuestionRealmProxyInterface) newObject).realmGet$content());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$instructions(((ChannelQuestionRealmProxyInterface) newObject).realmGet$instructions());

        // A null source list is skipped and leaves the new row's list empty; a non-null list is
        // appended item by item in the same order.
        RealmList<RealmString> tag_keysList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$tag_keys();
        if (tag_keysList != null) {
            RealmList<RealmString> tag_keysRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$tag_keys();
            for (int i = 0; i < tag_keysList.size(); i++) {
                RealmString tag_keysItem = tag_keysList.get(i);
                // Items already copied in this operation are reused from the cache, so the same
                // RealmString appearing twice is linked twice to one row.
                RealmString cachetag_keys = (RealmString) cache.get(tag_keysItem);
                if (cachetag_keys != null) {
                    tag_keysRealmList.add(cachetag_keys);
                } else {
                    // Uncached items go through RealmStringRealmProxy.copyOrUpdate, and whatever
                    // managed object it returns is what gets linked.
                    tag_keysRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tag_keysItem, update, cache));
                }
            }
        }

        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$isEssayType(((ChannelQuestionRealmProxyInterface) newObject).realmGet$isEssayType());

        // Options follow the same cache-then-copyOrUpdate steps as tag_keys, preserving source
        // order.
        RealmList<ChannelQuestionOption> optionsList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$options();
        if (optionsList != null) {
            RealmList<ChannelQuestionOption> optionsRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$options();
            for (int i = 0; i < optionsList.size(); i++) {
                ChannelQuestionOption optionsItem = optionsList.get(i);
                ChannelQuestionOption cacheoptions = (ChannelQuestionOption) cache.get(optionsItem);
                if (cacheoptions != null) {
                    optionsRealmList.add(cacheoptions);
                } else {
                    optionsRealmList.add(ChannelQuestionOptionRealmProxy.copyOrUpdate(realm, optionsItem, update, cache));
                }
            }
        }

        // right_option_ids is copied with the same pattern, each RealmLong resolved through the
        // cache or RealmLongRealmProxy.copyOrUpdate.
        RealmList<RealmLong> right_option_idsList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_option_ids();
        if (right_option_idsList != null) {
            RealmList<RealmLong> right_option_idsRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$right_option_ids();
            for (int i = 0; i < right_option_idsList.size(); i++) {
                RealmLong right_option_idsItem = right_option_idsList.get(i);
                RealmLong cacheright_option_ids = (RealmLong) cache.get(right_option_idsItem);
                if (cacheright_option_ids != null) {
                    right_option_idsRealmList.add(cacheright_option_ids);
                } else {
                    right_option_idsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, right_option_idsItem, update, cache));
                }
            }
        }

        // match_column_images is copied with the same pattern through
        // ChannelQuestionMatchColumnImageRealmProxy.copyOrUpdate.
        RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$match_column_images();
        if (match_column_imagesList != null) {
            RealmList<ChannelQuestionMatchColumnImage> match_column_imagesRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$match_column_images();
            for (int i = 0; i < match_column_imagesList.size(); i++) {
                ChannelQuestionMatchColumnImage match_column_imagesItem = match_column_imagesList.get(i);
                ChannelQuestionMatchColumnImage cachematch_column_images = (ChannelQuestionMatchColumnImage) cache.get(match_column_imagesItem);
                if (cachematch_column_images != null) {
                    match_column_imagesRealmList.add(cachematch_column_images);
                } else {
                    match_column_imagesRealmList.add(ChannelQuestionMatchColumnImageRealmProxy.copyOrUpdate(realm, match_column_imagesItem, update, cache));
                }
            }
        }

        // column_1_labels shares the RealmString target with tag_keys, so an item already copied
        // for tag_keys is found in the cache and linked to the same row.
        RealmList<RealmString> column_1_labelsList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$column_1_labels();
        if (column_1_labelsList != null) {
            RealmList<RealmString> column_1_labelsRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$column_1_labels();
            for (int i = 0; i < column_1_labelsList.size(); i++) {
                RealmString column_1_labelsItem = column_1_labelsList.get(i);
                RealmString cachecolumn_1_labels = (RealmString) cache.get(column_1_labelsItem);
                if (cachecolumn_1_labels != null) {
                    column_1_labelsRealmList.add(cachecolumn_1_labels);
                } else {
                    column_1_labelsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, column_1_labelsItem, update, cache));
                }
            }
        }

        RealmList<RealmString> column_2_labelsList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$column_2_labels();
        if (column_2_labelsList != null) {
            RealmList<RealmString> column_2_labelsRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$column_2_labels();
            for (int i = 0; i < column_2_labelsList.size(); i++) {
                RealmString column_2_labelsItem = column_2_labelsList.get(i);
                RealmString cachecolumn_2_labels = (RealmString) cache.get(column_2_labelsItem);
                if (cachecolumn_2_labels != null) {
                    column_2_labelsRealmList.add(cachecolumn_2_labels);
                } else {
                    column_2_labelsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, column_2_labelsItem, update, cache));
                }
            }
        }

        // right_matcher_options is copied with the same cache-then-copyOrUpdate pattern.
        RealmList<RightMatcherOptions> right_matcher_optionsList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_matcher_options();
        if (right_matcher_optionsList != null) {
            RealmList<RightMatcherOptions> right_matcher_optionsRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$right_matcher_options();
            for (int i = 0; i < right_matcher_optionsList.size(); i++) {
                RightMatcherOptions right_matcher_optionsItem = right_matcher_optionsList.get(i);
                RightMatcherOptions cacheright_matcher_options = (RightMatcherOptions) cache.get(right_matcher_optionsItem);
                if (cacheright_matcher_options != null) {
                    right_matcher_optionsRealmList.add(cacheright_matcher_options);
                } else {
                    right_matcher_optionsRealmList.add(RightMatcherOptionsRealmProxy.copyOrUpdate(realm, right_matcher_optionsItem, update, cache));
                }
            }
        }

        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$right_input_num(((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_input_num());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$right_frac_numerator(((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_frac_numerator());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$right_frac_denominator(((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_frac_denominator());

        // right_input_range is copied the same way through RealmFloatRealmProxy.copyOrUpdate.
        RealmList<RealmFloat> right_input_rangeList = ((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_input_range();
        if (right_input_rangeList != null) {
            RealmList<RealmFloat> right_input_rangeRealmList = ((ChannelQuestionRealmProxyInterface) realmObject).realmGet$right_input_range();
            for (int i = 0; i < right_input_rangeList.size(); i++) {
                RealmFloat right_input_rangeItem = right_input_rangeList.get(i);
                RealmFloat cacheright_input_range = (RealmFloat) cache.get(right_input_rangeItem);
                if (cacheright_input_range != null) {
                    right_input_rangeRealmList.add(cacheright_input_range);
                } else {
                    right_input_rangeRealmList.add(RealmFloatRealmProxy.copyOrUpdate(realm, right_input_rangeItem, update, cache));
                }
            }
        }

        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$right_input_text(((ChannelQuestionRealmProxyInterface) newObject).realmGet$right_input_text());
        ((ChannelQuestionRealmProxyInterface) realmObject).realmSet$solution(((ChannelQuestionRealmProxyInterface) newObject).realmGet$solution());
        // The returned proxy is the same object placed in the cache earlier.
        return realmObject;
    }

    /**
     * Inserts one object through native table calls without building proxy objects and returns its
     * row index. Managed objects of the same file return their own row index. A key already
     * present throws through throwDuplicatePrimaryKeyException, so this never overwrites. Nested
     * list items are inserted recursively with the same cache, which maps each processed object to
     * its row index.
     */
    public static long insert(Realm realm, ChannelQuestion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ChannelQuestion.class);
        // The native pointer lets the static Table.native calls below write cells directly by
        // table pointer, column index and row index.
        long tableNativePtr = table.getNativePtr();
        ChannelQuestionColumnInfo columnInfo = (ChannelQuestionColumnInfo) realm.schema.getColumnInfo(ChannelQuestion.class);
        long pkColumnIndex = table.getPrimaryKey();
        String value = ((ChannelQuestionRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        // A null key matches the row holding a null key, as in copyOrUpdate.
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // Only a missing key leads to a new row; createRowWithPrimaryKey stores the key as the row
        // is made.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, value);
        } else {
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // Cached before any list is written, so children that point back to this object find its
        // row index instead of inserting it again.
        cache.put(object, rowIndex);
        // The trailing false marks these writes as real values rather than defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parent_idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_id(), false);
        String realmGet$parent_key = ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_key();
        // Null strings are skipped; the row is new, so the column keeps the value it was created
        // with.
        if (realmGet$parent_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, realmGet$parent_key, false);
        }
        String realmGet$ques_type = ((ChannelQuestionRealmProxyInterface)object).realmGet$ques_type();
        if (realmGet$ques_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, realmGet$ques_type, false);
        }
        String realmGet$content = ((ChannelQuestionRealmProxyInterface)object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        }
        String realmGet$instructions = ((ChannelQuestionRealmProxyInterface)object).realmGet$instructions();
        if (realmGet$instructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
        }

        // A null source list writes nothing. Otherwise each element's row index comes from the
        // cache or a recursive insert and is appended to this row's link list, which is not
        // cleared first because the row was just created.
        RealmList<RealmString> tag_keysList = ((ChannelQuestionRealmProxyInterface) object).realmGet$tag_keys();
        if (tag_keysList != null) {
            // Link view pointer for this row's tag_keys column, fetched once and reused for every
            // append.
            long tag_keysNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.tag_keysIndex, rowIndex);
            for (RealmString tag_keysItem : tag_keysList) {
                Long cacheItemIndextag_keys = cache.get(tag_keysItem);
                if (cacheItemIndextag_keys == null) {
                    // The returned row index is appended below; an element already present in the
                    // cache is linked again without a second insert.
                    cacheItemIndextag_keys = RealmStringRealmProxy.insert(realm, tag_keysItem, cache);
                }
                LinkView.nativeAdd(tag_keysNativeLinkViewPtr, cacheItemIndextag_keys);
            }
        }

        // Required boolean, written as a real value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEssayTypeIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$isEssayType(), false);

        RealmList<ChannelQuestionOption> optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$options();
        if (optionsList != null) {
            long optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionsIndex, rowIndex);
            for (ChannelQuestionOption optionsItem : optionsList) {
                Long cacheItemIndexoptions = cache.get(optionsItem);
                if (cacheItemIndexoptions == null) {
                    // Options are inserted through ChannelQuestionOptionRealmProxy.insert when not
                    // yet in the cache, then linked by row index.
                    cacheItemIndexoptions = ChannelQuestionOptionRealmProxy.insert(realm, optionsItem, cache);
                }
                LinkView.nativeAdd(optionsNativeLinkViewPtr, cacheItemIndexoptions);
            }
        }

        RealmList<RealmLong> right_option_idsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_option_ids();
        if (right_option_idsList != null) {
            long right_option_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_option_idsIndex, rowIndex);
            for (RealmLong right_option_idsItem : right_option_idsList) {
                Long cacheItemIndexright_option_ids = cache.get(right_option_idsItem);
                if (cacheItemIndexright_option_ids == null) {
                    cacheItemIndexright_option_ids = RealmLongRealmProxy.insert(realm, right_option_idsItem, cache);
                }
                LinkView.nativeAdd(right_option_idsNativeLinkViewPtr, cacheItemIndexright_option_ids);
            }
        }

        RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = ((ChannelQuestionRealmProxyInterface) object).realmGet$match_column_images();
        if (match_column_imagesList != null) {
            long match_column_imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.match_column_imagesIndex, rowIndex);
            for (ChannelQuestionMatchColumnImage match_column_imagesItem : match_column_imagesList) {
                Long cacheItemIndexmatch_column_images = cache.get(match_column_imagesItem);
                if (cacheItemIndexmatch_column_images == null) {
                    cacheItemIndexmatch_column_images = ChannelQuestionMatchColumnImageRealmProxy.insert(realm, match_column_imagesItem, cache);
                }
                LinkView.nativeAdd(match_column_imagesNativeLinkViewPtr, cacheItemIndexmatch_column_images);
            }
        }

        RealmList<RealmString> column_1_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_1_labels();
        if (column_1_labelsList != null) {
            long column_1_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_1_labelsIndex, rowIndex);
            for (RealmString column_1_labelsItem : column_1_labelsList) {
                Long cacheItemIndexcolumn_1_labels = cache.get(column_1_labelsItem);
                if (cacheItemIndexcolumn_1_labels == null) {
                    cacheItemIndexcolumn_1_labels = RealmStringRealmProxy.insert(realm, column_1_labelsItem, cache);
                }
                LinkView.nativeAdd(column_1_labelsNativeLinkViewPtr, cacheItemIndexcolumn_1_labels);
            }
        }

        RealmList<RealmString> column_2_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_2_labels();
        if (column_2_labelsList != null) {
            long column_2_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_2_labelsIndex, rowIndex);
            for (RealmString column_2_labelsItem : column_2_labelsList) {
                Long cacheItemIndexcolumn_2_labels = cache.get(column_2_labelsItem);
                if (cacheItemIndexcolumn_2_labels == null) {
                    cacheItemIndexcolumn_2_labels = RealmStringRealmProxy.insert(realm, column_2_labelsItem, cache);
                }
                LinkView.nativeAdd(column_2_labelsNativeLinkViewPtr, cacheItemIndexcolumn_2_labels);
            }
        }

        RealmList<RightMatcherOptions> right_matcher_optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_matcher_options();
        if (right_matcher_optionsList != null) {
            long right_matcher_optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_matcher_optionsIndex, rowIndex);
            for (RightMatcherOptions right_matcher_optionsItem : right_matcher_optionsList) {
                Long cacheItemIndexright_matcher_options = cache.get(right_matcher_optionsItem);
                if (cacheItemIndexright_matcher_options == null) {
                    cacheItemIndexright_matcher_options = RightMatcherOptionsRealmProxy.insert(realm, right_matcher_optionsItem, cache);
                }
                LinkView.nativeAdd(right_matcher_optionsNativeLinkViewPtr, cacheItemIndexright_matcher_options);
            }
        }

        // The int fields widen to long for their INTEGER columns.
        Table.nativeSetLong(tableNativePtr, columnInfo.right_input_numIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_numeratorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_numerator(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_denominatorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_denominator(), false);

        RealmList<RealmFloat> right_input_rangeList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_input_range();
        if (right_input_rangeList != null) {
            long right_input_rangeNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_input_rangeIndex, rowIndex);
            for (RealmFloat right_input_rangeItem : right_input_rangeList) {
                Long cacheItemIndexright_input_range = cache.get(right_input_rangeItem);
                if (cacheItemIndexright_input_range == null) {
                    cacheItemIndexright_input_range = RealmFloatRealmProxy.insert(realm, right_input_rangeItem, cache);
                }
                LinkView.nativeAdd(right_input_rangeNativeLinkViewPtr, cacheItemIndexright_input_range);
            }
        }

        String realmGet$right_input_text = ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_text();
        if (realmGet$right_input_text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, realmGet$right_input_text, false);
        }
        String realmGet$solution = ((ChannelQuestionRealmProxyInterface)object).realmGet$solution();
        if (realmGet$solution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.solutionIndex, rowIndex, realmGet$solution, false);
        }
        // Row index of the inserted object, which a parent insert uses to link to it.
        return rowIndex;
    }

    /**
     * Batch form of insert. Table, native pointer, column info and primary key column are looked
     * up once for the whole batch. An object already in cache is skipped, a managed object of the
     * same file is only recorded with its row index, and every other object goes through the same
     * steps as the single insert, duplicate key exception included.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChannelQuestion.class);
        long tableNativePtr = table.getNativePtr();
        ChannelQuestionColumnInfo columnInfo = (ChannelQuestionColumnInfo) realm.schema.getColumnInfo(ChannelQuestion.class);
        long pkColumnIndex = table.getPrimaryKey();
        ChannelQuestion object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only ChannelQuestion objects; another model
            // type throws ClassCastException.
            object = (ChannelQuestion) objects.next();
            // A duplicate reference in the batch, or one already inserted as a child of an earlier
            // object, is caught here and not inserted again.
            if(!cache.containsKey(object)) {
                // continue skips the whole field copy; the object's existing row is recorded so
                // later links can use it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String value = ((ChannelQuestionRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, value);
                } else {
                    // A key already in the table stops the batch with an exception; earlier
                    // objects from the iterator have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parent_idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_id(), false);
                String realmGet$parent_key = ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_key();
                if (realmGet$parent_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, realmGet$parent_key, false);
                }
                String realmGet$ques_type = ((ChannelQuestionRealmProxyInterface)object).realmGet$ques_type();
                if (realmGet$ques_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, realmGet$ques_type, false);
                }
                String realmGet$content = ((ChannelQuestionRealmProxyInterface)object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                }
                String realmGet$instructions = ((ChannelQuestionRealmProxyInterface)object).realmGet$instructions();
                if (realmGet$instructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
                }

                RealmList<RealmString> tag_keysList = ((ChannelQuestionRealmProxyInterface) object).realmGet$tag_keys();
                if (tag_keysList != null) {
                    long tag_keysNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.tag_keysIndex, rowIndex);
                    for (RealmString tag_keysItem : tag_keysList) {
                        Long cacheItemIndextag_keys = cache.get(tag_keysItem);
                        if (cacheItemIndextag_keys == null) {
                            cacheItemIndextag_keys = RealmStringRealmProxy.insert(realm, tag_keysItem, cache);
                        }
                        LinkView.nativeAdd(tag_keysNativeLinkViewPtr, cacheItemIndextag_keys);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isEssayTypeIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$isEssayType(), false);

                RealmList<ChannelQuestionOption> optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$options();
                if (optionsList != null) {
                    long optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionsIndex, rowIndex);
                    for (ChannelQuestionOption optionsItem : optionsList) {
                        Long cacheItemIndexoptions = cache.get(optionsItem);
                        if (cacheItemIndexoptions == null) {
                            cacheItemIndexoptions = ChannelQuestionOptionRealmProxy.insert(realm, optionsItem, cache);
                        }
                        LinkView.nativeAdd(optionsNativeLinkViewPtr, cacheItemIndexoptions);
                    }
                }

                RealmList<RealmLong> right_option_idsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_option_ids();
                if (right_option_idsList != null) {
                    long right_option_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_option_idsIndex, rowIndex);
                    for (RealmLong right_option_idsItem : right_option_idsList) {
                        Long cacheItemIndexright_option_ids = cache.get(right_option_idsItem);
                        if (cacheItemIndexright_option_ids == null) {
                            cacheItemIndexright_option_ids = RealmLongRealmProxy.insert(realm, right_option_idsItem, cache);
                        }
                        LinkView.nativeAdd(right_option_idsNativeLinkViewPtr, cacheItemIndexright_option_ids);
                    }
                }

                RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = ((ChannelQuestionRealmProxyInterface) object).realmGet$match_column_images();
                if (match_column_imagesList != null) {
                    long match_column_imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.match_column_imagesIndex, rowIndex);
                    for (ChannelQuestionMatchColumnImage match_column_imagesItem : match_column_imagesList) {
                        Long cacheItemIndexmatch_column_images = cache.get(match_column_imagesItem);
                        if (cacheItemIndexmatch_column_images == null) {
                            cacheItemIndexmatch_column_images = ChannelQuestionMatchColumnImageRealmProxy.insert(realm, match_column_imagesItem, cache);
                        }
                        LinkView.nativeAdd(match_column_imagesNativeLinkViewPtr, cacheItemIndexmatch_column_images);
                    }
                }

                RealmList<RealmString> column_1_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_1_labels();
                if (column_1_labelsList != null) {
                    long column_1_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_1_labelsIndex, rowIndex);
                    for (RealmString column_1_labelsItem : column_1_labelsList) {
                        Long cacheItemIndexcolumn_1_labels = cache.get(column_1_labelsItem);
                        if (cacheItemIndexcolumn_1_labels == null) {
                            cacheItemIndexcolumn_1_labels = RealmStringRealmProxy.insert(realm, column_1_labelsItem, cache);
                        }
                        LinkView.nativeAdd(column_1_labelsNativeLinkViewPtr, cacheItemIndexcolumn_1_labels);
                    }
                }

                RealmList<RealmString> column_2_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_2_labels();
                if (column_2_labelsList != null) {
                    long column_2_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_2_labelsIndex, rowIndex);
                    for (RealmString column_2_labelsItem : column_2_labelsList) {
                        Long cacheItemIndexcolumn_2_labels = cache.get(column_2_labelsItem);
                        if (cacheItemIndexcolumn_2_labels == null) {
                            cacheItemIndexcolumn_2_labels = RealmStringRealmProxy.insert(realm, column_2_labelsItem, cache);
                        }
                        LinkView.nativeAdd(column_2_labelsNativeLinkViewPtr, cacheItemIndexcolumn_2_labels);
                    }
                }

                RealmList<RightMatcherOptions> right_matcher_optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_matcher_options();
                if (right_matcher_optionsList != null) {
                    long right_matcher_optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_matcher_optionsIndex, rowIndex);
                    for (RightMatcherOptions right_matcher_optionsItem : right_matcher_optionsList) {
                        Long cacheItemIndexright_matcher_options = cache.get(right_matcher_optionsItem);
                        if (cacheItemIndexright_matcher_options == null) {
                            cacheItemIndexright_matcher_options = RightMatcherOptionsRealmProxy.insert(realm, right_matcher_optionsItem, cache);
                        }
                        LinkView.nativeAdd(right_matcher_optionsNativeLinkViewPtr, cacheItemIndexright_matcher_options);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.right_input_numIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_numeratorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_numerator(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_denominatorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_denominator(), false);

                RealmList<RealmFloat> right_input_rangeList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_input_range();
                if (right_input_rangeList != null) {
                    long right_input_rangeNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_input_rangeIndex, rowIndex);
                    for (RealmFloat right_input_rangeItem : right_input_rangeList) {
                        Long cacheItemIndexright_input_range = cache.get(right_input_rangeItem);
                        if (cacheItemIndexright_input_range == null) {
                            cacheItemIndexright_input_range = RealmFloatRealmProxy.insert(realm, right_input_rangeItem, cache);
                        }
                        LinkView.nativeAdd(right_input_rangeNativeLinkViewPtr, cacheItemIndexright_input_range);
                    }
                }

                String realmGet$right_input_text = ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_text();
                if (realmGet$right_input_text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, realmGet$right_input_text, false);
                }
                String realmGet$solution = ((ChannelQuestionRealmProxyInterface)object).realmGet$solution();
                if (realmGet$solution != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.solutionIndex, rowIndex, realmGet$solution, false);
                }
            }
        }
    }

    /**
     * Upsert form of insert: finds the row by key or creates it, then overwrites every column of
     * that row from object. Unlike insert it writes nulls explicitly and clears each link list
     * before refilling it, since the row may already hold values. Nested elements go through their
     * own insertOrUpdate with the shared cache.
     */
    public static long insertOrUpdate(Realm realm, ChannelQuestion object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ChannelQuestion.class);
        long tableNativePtr = table.getNativePtr();
        ChannelQuestionColumnInfo columnInfo = (ChannelQuestionColumnInfo) realm.schema.getColumnInfo(ChannelQuestion.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((ChannelQuestionRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // An existing key is not an error here; the found row is reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parent_idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_id(), false);
        String realmGet$parent_key = ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_key();
        // The else branch sets null explicitly so an old string is erased when the new object
        // holds null; insert can skip that only because its row is fresh.
        if (realmGet$parent_key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, realmGet$parent_key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, false);
        }
        String realmGet$ques_type = ((ChannelQuestionRealmProxyInterface)object).realmGet$ques_type();
        if (realmGet$ques_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, realmGet$ques_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, false);
        }
        String realmGet$content = ((ChannelQuestionRealmProxyInterface)object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        String realmGet$instructions = ((ChannelQuestionRealmProxyInterface)object).realmGet$instructions();
        if (realmGet$instructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instructionsIndex, rowIndex, false);
        }

        // The link view is fetched and cleared even when the source list is null, so a null list
        // leaves the stored list empty instead of keeping old links.
        long tag_keysNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.tag_keysIndex, rowIndex);
        LinkView.nativeClear(tag_keysNativeLinkViewPtr);
        RealmList<RealmString> tag_keysList = ((ChannelQuestionRealmProxyInterface) object).realmGet$tag_keys();
        if (tag_keysList != null) {
            for (RealmString tag_keysItem : tag_keysList) {
                Long cacheItemIndextag_keys = cache.get(tag_keysItem);
                if (cacheItemIndextag_keys == null) {
                    // Children are upserted too, so a nested object with an existing key updates
                    // that row instead of failing.
                    cacheItemIndextag_keys = RealmStringRealmProxy.insertOrUpdate(realm, tag_keysItem, cache);
                }
                LinkView.nativeAdd(tag_keysNativeLinkViewPtr, cacheItemIndextag_keys);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEssayTypeIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$isEssayType(), false);

        // Options are cleared and relinked the same way, each element upserted through
        // ChannelQuestionOptionRealmProxy.insertOrUpdate when not cached.
        long optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionsIndex, rowIndex);
        LinkView.nativeClear(optionsNativeLinkViewPtr);
        RealmList<ChannelQuestionOption> optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$options();
        if (optionsList != null) {
            for (ChannelQuestionOption optionsItem : optionsList) {
                Long cacheItemIndexoptions = cache.get(optionsItem);
                if (cacheItemIndexoptions == null) {
                    cacheItemIndexoptions = ChannelQuestionOptionRealmProxy.insertOrUpdate(realm, optionsItem, cache);
                }
                LinkView.nativeAdd(optionsNativeLinkViewPtr, cacheItemIndexoptions);
            }
        }

        long right_option_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_option_idsIndex, rowIndex);
        LinkView.nativeClear(right_option_idsNativeLinkViewPtr);
        RealmList<RealmLong> right_option_idsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_option_ids();
        if (right_option_idsList != null) {
            for (RealmLong right_option_idsItem : right_option_idsList) {
                Long cacheItemIndexright_option_ids = cache.get(right_option_idsItem);
                if (cacheItemIndexright_option_ids == null) {
                    cacheItemIndexright_option_ids = RealmLongRealmProxy.insertOrUpdate(realm, right_option_idsItem, cache);
                }
                LinkView.nativeAdd(right_option_idsNativeLinkViewPtr, cacheItemIndexright_option_ids);
            }
        }

        long match_column_imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.match_column_imagesIndex, rowIndex);
        LinkView.nativeClear(match_column_imagesNativeLinkViewPtr);
        RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = ((ChannelQuestionRealmProxyInterface) object).realmGet$match_column_images();
        if (match_column_imagesList != null) {
            for (ChannelQuestionMatchColumnImage match_column_imagesItem : match_column_imagesList) {
                Long cacheItemIndexmatch_column_images = cache.get(match_column_imagesItem);
                if (cacheItemIndexmatch_column_images == null) {
                    cacheItemIndexmatch_column_images = ChannelQuestionMatchColumnImageRealmProxy.insertOrUpdate(realm, match_column_imagesItem, cache);
                }
                LinkView.nativeAdd(match_column_imagesNativeLinkViewPtr, cacheItemIndexmatch_column_images);
            }
        }

        long column_1_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_1_labelsIndex, rowIndex);
        LinkView.nativeClear(column_1_labelsNativeLinkViewPtr);
        RealmList<RealmString> column_1_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_1_labels();
        if (column_1_labelsList != null) {
            for (RealmString column_1_labelsItem : column_1_labelsList) {
                Long cacheItemIndexcolumn_1_labels = cache.get(column_1_labelsItem);
                if (cacheItemIndexcolumn_1_labels == null) {
                    cacheItemIndexcolumn_1_labels = RealmStringRealmProxy.insertOrUpdate(realm, column_1_labelsItem, cache);
                }
                LinkView.nativeAdd(column_1_labelsNativeLinkViewPtr, cacheItemIndexcolumn_1_labels);
            }
        }

        long column_2_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_2_labelsIndex, rowIndex);
        LinkView.nativeClear(column_2_labelsNativeLinkViewPtr);
        RealmList<RealmString> column_2_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_2_labels();
        if (column_2_labelsList != null) {
            for (RealmString column_2_labelsItem : column_2_labelsList) {
                Long cacheItemIndexcolumn_2_labels = cache.get(column_2_labelsItem);
                if (cacheItemIndexcolumn_2_labels == null) {
                    cacheItemIndexcolumn_2_labels = RealmStringRealmProxy.insertOrUpdate(realm, column_2_labelsItem, cache);
                }
                LinkView.nativeAdd(column_2_labelsNativeLinkViewPtr, cacheItemIndexcolumn_2_labels);
            }
        }

        long right_matcher_optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_matcher_optionsIndex, rowIndex);
        LinkView.nativeClear(right_matcher_optionsNativeLinkViewPtr);
        RealmList<RightMatcherOptions> right_matcher_optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_matcher_options();
        if (right_matcher_optionsList != null) {
            for (RightMatcherOptions right_matcher_optionsItem : right_matcher_optionsList) {
                Long cacheItemIndexright_matcher_options = cache.get(right_matcher_optionsItem);
                if (cacheItemIndexright_matcher_options == null) {
                    cacheItemIndexright_matcher_options = RightMatcherOptionsRealmProxy.insertOrUpdate(realm, right_matcher_optionsItem, cache);
                }
                LinkView.nativeAdd(right_matcher_optionsNativeLinkViewPtr, cacheItemIndexright_matcher_options);
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.right_input_numIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_num(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_numeratorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_numerator(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_denominatorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_denominator(), false);

        // right_input_range is cleared and relinked like the other lists, even though it sits
        // after the scalar writes.
        long right_input_rangeNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_input_rangeIndex, rowIndex);
        LinkView.nativeClear(right_input_rangeNativeLinkViewPtr);
        RealmList<RealmFloat> right_input_rangeList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_input_range();
        if (right_input_rangeList != null) {
            for (RealmFloat right_input_rangeItem : right_input_rangeList) {
                Long cacheItemIndexright_input_range = cache.get(right_input_rangeItem);
                if (cacheItemIndexright_input_range == null) {
                    cacheItemIndexright_input_range = RealmFloatRealmProxy.insertOrUpdate(realm, right_input_rangeItem, cache);
                }
                LinkView.nativeAdd(right_input_rangeNativeLinkViewPtr, cacheItemIndexright_input_range);
            }
        }

        String realmGet$right_input_text = ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_text();
        if (realmGet$right_input_text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, realmGet$right_input_text, false);
        } else {
            // Explicit null keeps the upsert complete for right_input_text, matching the other
            // nullable strings.
            Table.nativeSetNull(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, false);
        }
        String realmGet$solution = ((ChannelQuestionRealmProxyInterface)object).realmGet$solution();
        if (realmGet$solution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.solutionIndex, rowIndex, realmGet$solution, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.solutionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert: the same per-object steps as the single insertOrUpdate, with table lookups
     * done once and cached or same-file managed objects skipped as in the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChannelQuestion.class);
        long tableNativePtr = table.getNativePtr();
        ChannelQuestionColumnInfo columnInfo = (ChannelQuestionColumnInfo) realm.schema.getColumnInfo(ChannelQuestion.class);
        long pkColumnIndex = table.getPrimaryKey();
        ChannelQuestion object = null;
        while (objects.hasNext()) {
            object = (ChannelQuestion) objects.next();
            // Objects already seen in this call, as list children or as repeats, are not written
            // twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ChannelQuestionRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // No duplicate check here: a found row is simply reused and overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$id(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parent_idIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_id(), false);
                String realmGet$parent_key = ((ChannelQuestionRealmProxyInterface)object).realmGet$parent_key();
                if (realmGet$parent_key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, realmGet$parent_key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parent_keyIndex, rowIndex, false);
                }
                String realmGet$ques_type = ((ChannelQuestionRealmProxyInterface)object).realmGet$ques_type();
                if (realmGet$ques_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, realmGet$ques_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ques_typeIndex, rowIndex, false);
                }
                String realmGet$content = ((ChannelQuestionRealmProxyInterface)object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                }
                String realmGet$instructions = ((ChannelQuestionRealmProxyInterface)object).realmGet$instructions();
                if (realmGet$instructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionsIndex, rowIndex, realmGet$instructions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instructionsIndex, rowIndex, false);
                }

                long tag_keysNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.tag_keysIndex, rowIndex);
                LinkView.nativeClear(tag_keysNativeLinkViewPtr);
                RealmList<RealmString> tag_keysList = ((ChannelQuestionRealmProxyInterface) object).realmGet$tag_keys();
                if (tag_keysList != null) {
                    for (RealmString tag_keysItem : tag_keysList) {
                        Long cacheItemIndextag_keys = cache.get(tag_keysItem);
                        if (cacheItemIndextag_keys == null) {
                            cacheItemIndextag_keys = RealmStringRealmProxy.insertOrUpdate(realm, tag_keysItem, cache);
                        }
                        LinkView.nativeAdd(tag_keysNativeLinkViewPtr, cacheItemIndextag_keys);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isEssayTypeIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$isEssayType(), false);

                long optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.optionsIndex, rowIndex);
                LinkView.nativeClear(optionsNativeLinkViewPtr);
                RealmList<ChannelQuestionOption> optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$options();
                if (optionsList != null) {
                    for (ChannelQuestionOption optionsItem : optionsList) {
                        Long cacheItemIndexoptions = cache.get(optionsItem);
                        if (cacheItemIndexoptions == null) {
                            cacheItemIndexoptions = ChannelQuestionOptionRealmProxy.insertOrUpdate(realm, optionsItem, cache);
                        }
                        LinkView.nativeAdd(optionsNativeLinkViewPtr, cacheItemIndexoptions);
                    }
                }

                long right_option_idsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_option_idsIndex, rowIndex);
                LinkView.nativeClear(right_option_idsNativeLinkViewPtr);
                RealmList<RealmLong> right_option_idsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_option_ids();
                if (right_option_idsList != null) {
                    for (RealmLong right_option_idsItem : right_option_idsList) {
                        Long cacheItemIndexright_option_ids = cache.get(right_option_idsItem);
                        if (cacheItemIndexright_option_ids == null) {
                            cacheItemIndexright_option_ids = RealmLongRealmProxy.insertOrUpdate(realm, right_option_idsItem, cache);
                        }
                        LinkView.nativeAdd(right_option_idsNativeLinkViewPtr, cacheItemIndexright_option_ids);
                    }
                }

                long match_column_imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.match_column_imagesIndex, rowIndex);
                LinkView.nativeClear(match_column_imagesNativeLinkViewPtr);
                RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = ((ChannelQuestionRealmProxyInterface) object).realmGet$match_column_images();
                if (match_column_imagesList != null) {
                    for (ChannelQuestionMatchColumnImage match_column_imagesItem : match_column_imagesList) {
                        Long cacheItemIndexmatch_column_images = cache.get(match_column_imagesItem);
                        if (cacheItemIndexmatch_column_images == null) {
                            cacheItemIndexmatch_column_images = ChannelQuestionMatchColumnImageRealmProxy.insertOrUpdate(realm, match_column_imagesItem, cache);
                        }
                        LinkView.nativeAdd(match_column_imagesNativeLinkViewPtr, cacheItemIndexmatch_column_images);
                    }
                }

                long column_1_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_1_labelsIndex, rowIndex);
                LinkView.nativeClear(column_1_labelsNativeLinkViewPtr);
                RealmList<RealmString> column_1_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_1_labels();
                if (column_1_labelsList != null) {
                    for (RealmString column_1_labelsItem : column_1_labelsList) {
                        Long cacheItemIndexcolumn_1_labels = cache.get(column_1_labelsItem);
                        if (cacheItemIndexcolumn_1_labels == null) {
                            cacheItemIndexcolumn_1_labels = RealmStringRealmProxy.insertOrUpdate(realm, column_1_labelsItem, cache);
                        }
                        LinkView.nativeAdd(column_1_labelsNativeLinkViewPtr, cacheItemIndexcolumn_1_labels);
                    }
                }

                long column_2_labelsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.column_2_labelsIndex, rowIndex);
                LinkView.nativeClear(column_2_labelsNativeLinkViewPtr);
                RealmList<RealmString> column_2_labelsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$column_2_labels();
                if (column_2_labelsList != null) {
                    for (RealmString column_2_labelsItem : column_2_labelsList) {
                        Long cacheItemIndexcolumn_2_labels = cache.get(column_2_labelsItem);
                        if (cacheItemIndexcolumn_2_labels == null) {
                            cacheItemIndexcolumn_2_labels = RealmStringRealmProxy.insertOrUpdate(realm, column_2_labelsItem, cache);
                        }
                        LinkView.nativeAdd(column_2_labelsNativeLinkViewPtr, cacheItemIndexcolumn_2_labels);
                    }
                }

                long right_matcher_optionsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_matcher_optionsIndex, rowIndex);
                LinkView.nativeClear(right_matcher_optionsNativeLinkViewPtr);
                RealmList<RightMatcherOptions> right_matcher_optionsList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_matcher_options();
                if (right_matcher_optionsList != null) {
                    for (RightMatcherOptions right_matcher_optionsItem : right_matcher_optionsList) {
                        Long cacheItemIndexright_matcher_options = cache.get(right_matcher_optionsItem);
                        if (cacheItemIndexright_matcher_options == null) {
                            cacheItemIndexright_matcher_options = RightMatcherOptionsRealmProxy.insertOrUpdate(realm, right_matcher_optionsItem, cache);
                        }
                        LinkView.nativeAdd(right_matcher_optionsNativeLinkViewPtr, cacheItemIndexright_matcher_options);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.right_input_numIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_num(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_numeratorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_numerator(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.right_frac_denominatorIndex, rowIndex, ((ChannelQuestionRealmProxyInterface)object).realmGet$right_frac_denominator(), false);

                long right_input_rangeNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.right_input_rangeIndex, rowIndex);
                LinkView.nativeClear(right_input_rangeNativeLinkViewPtr);
                RealmList<RealmFloat> right_input_rangeList = ((ChannelQuestionRealmProxyInterface) object).realmGet$right_input_range();
                if (right_input_rangeList != null) {
                    for (RealmFloat right_input_rangeItem : right_input_rangeList) {
                        Long cacheItemIndexright_input_range = cache.get(right_input_rangeItem);
                        if (cacheItemIndexright_input_range == null) {
                            cacheItemIndexright_input_range = RealmFloatRealmProxy.insertOrUpdate(realm, right_input_rangeItem, cache);
                        }
                        LinkView.nativeAdd(right_input_rangeNativeLinkViewPtr, cacheItemIndexright_input_range);
                    }
                }

                String realmGet$right_input_text = ((ChannelQuestionRealmProxyInterface)object).realmGet$right_input_text();
                if (realmGet$right_input_text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, realmGet$right_input_text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.right_input_textIndex, rowIndex, false);
                }
                String realmGet$solution = ((ChannelQuestionRealmProxyInterface)object).realmGet$solution();
                if (realmGet$solution != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.solutionIndex, rowIndex, realmGet$solution, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.solutionIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed ChannelQuestion, following list links down to
     * maxDepth. Scalars are copied at every depth; lists are copied only while currentDepth is
     * below maxDepth and are set to null at the limit. The cache maps each managed object to its
     * copy and the shallowest depth it was reached at, so shared and cyclic links produce one
     * copy.
     */
    public static ChannelQuestion createDetachedCopy(ChannelQuestion realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit or for a null source the result is null. List items are only
        // requested with nextDepth at most maxDepth, so for them only a null source gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Three cases follow: a first visit creates and caches a copy; a visit at a shallower
        // depth than before refills the cached copy so it gets deeper lists; any other revisit
        // returns the cached copy as it is.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChannelQuestion unmanagedObject;
        if (cachedObject == null) {
            // First visit: create a new unmanaged copy
            unmanagedObject = new ChannelQuestion();
            // Cached before its lists are walked, so a child that links back to this object reuses
            // this copy and the recursion ends.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth < cachedObject.minDepth) {
            // Seen deeper before: refill the cached copy from this shallower depth
            unmanagedObject = (ChannelQuestion) cachedObject.object;
            // Example: first reached at depth 2 with maxDepth 2, its lists were set to null;
            // reached again at depth 1, minDepth drops to 1 and the lists are rebuilt one level
            // deeper.
            cachedObject.minDepth = currentDepth;
        } else {
            // Reuse cached object without clearing the data.
            return (ChannelQuestion) cachedObject.object;
        }

        ChannelQuestionRealmProxyInterface unmanagedCopy = (ChannelQuestionRealmProxyInterface) unmanagedObject;
        ChannelQuestionRealmProxyInterface realmSource = (ChannelQuestionRealmProxyInterface) realmObject;
        // The key is copied like any other field; on an unmanaged ChannelQuestion this is the
        // model's own setter, so the proxy's primary-key restriction does not apply.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$parent_id(realmSource.realmGet$parent_id());
        unmanagedCopy.realmSet$parent_key(realmSource.realmGet$parent_key());
        unmanagedCopy.realmSet$ques_type(realmSource.realmGet$ques_type());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        unmanagedCopy.realmSet$instructions(realmSource.realmGet$instructions());

        // Deep copy of tag_keys
        if (currentDepth == maxDepth) {
            // At the depth limit the list is null rather than empty, which separates an unloaded
            // list from one with no elements.
            unmanagedCopy.realmSet$tag_keys(null);
        } else {
            // Below the limit a new unmanaged list is attached first and then filled, each item
            // copied at depth currentDepth + 1. Example: maxDepth 1 from depth 0 copies the
            // RealmString items at depth 1, where they meet the limit themselves.
            RealmList<RealmString> managedtag_keysList = realmSource.realmGet$tag_keys();
            RealmList<RealmString> unmanagedtag_keysList = new RealmList<RealmString>();
            unmanagedCopy.realmSet$tag_keys(unmanagedtag_keysList);
            int nextDepth = currentDepth + 1;
            final int size = managedtag_keysList.size();
            for (int i = 0; i < size; i++) {
                // The shared cache is passed down, so a RealmString also reached through
                // column_1_labels or column_2_labels maps to the same unmanaged copy.
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedtag_keysList.get(i), nextDepth, maxDepth, cache);
                unmanagedtag_keysList.add(item);
            }
        }

        unmanagedCopy.realmSet$isEssayType(realmSource.realmGet$isEssayType());

        // Deep copy of options
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$options(null);
        } else {
            // Options are copied the same way, each through
            // ChannelQuestionOptionRealmProxy.createDetachedCopy at the next depth.
            RealmList<ChannelQuestionOption> managedoptionsList = realmSource.realmGet$options();
            RealmList<ChannelQuestionOption> unmanagedoptionsList = new RealmList<ChannelQuestionOption>();
            unmanagedCopy.realmSet$options(unmanagedoptionsList);
            int nextDepth = currentDepth + 1;
            final int size = managedoptionsList.size();
            for (int i = 0; i < size; i++) {
                ChannelQuestionOption item = ChannelQuestionOptionRealmProxy.createDetachedCopy(managedoptionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedoptionsList.add(item);
            }
        }

        // Deep copy of right_option_ids
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$right_option_ids(null);
        } else {
            RealmList<RealmLong> managedright_option_idsList = realmSource.realmGet$right_option_ids();
            RealmList<RealmLong> unmanagedright_option_idsList = new RealmList<RealmLong>();
            unmanagedCopy.realmSet$right_option_ids(unmanagedright_option_idsList);
            int nextDepth = currentDepth + 1;
            final int size = managedright_option_idsList.size();
            for (int i = 0; i < size; i++) {
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedright_option_idsList.get(i), nextDepth, maxDepth, cache);
                unmanagedright_option_idsList.add(item);
            }
        }

        // Deep copy of match_column_images
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$match_column_images(null);
        } else {
            RealmList<ChannelQuestionMatchColumnImage> managedmatch_column_imagesList = realmSource.realmGet$match_column_images();
            RealmList<ChannelQuestionMatchColumnImage> unmanagedmatch_column_imagesList = new RealmList<ChannelQuestionMatchColumnImage>();
            unmanagedCopy.realmSet$match_column_images(unmanagedmatch_column_imagesList);
            int nextDepth = currentDepth + 1;
            final int size = managedmatch_column_imagesList.size();
            for (int i = 0; i < size; i++) {
                ChannelQuestionMatchColumnImage item = ChannelQuestionMatchColumnImageRealmProxy.createDetachedCopy(managedmatch_column_imagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmatch_column_imagesList.add(item);
            }
        }

        // Deep copy of column_1_labels
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$column_1_labels(null);
        } else {
            RealmList<RealmString> managedcolumn_1_labelsList = realmSource.realmGet$column_1_labels();
            RealmList<RealmString> unmanagedcolumn_1_labelsList = new RealmList<RealmString>();
            unmanagedCopy.realmSet$column_1_labels(unmanagedcolumn_1_labelsList);
            int nextDepth = currentDepth + 1;
            final int size = managedcolumn_1_labelsList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedcolumn_1_labelsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcolumn_1_labelsList.add(item);
            }
        }

        // Deep copy of column_2_labels
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$column_2_labels(null);
        } else {
            RealmList<RealmString> managedcolumn_2_labelsList = realmSource.realmGet$column_2_labels();
            RealmList<RealmString> unmanagedcolumn_2_labelsList = new RealmList<RealmString>();
            unmanagedCopy.realmSet$column_2_labels(unmanagedcolumn_2_labelsList);
            int nextDepth = currentDepth + 1;
            final int size = managedcolumn_2_labelsList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedcolumn_2_labelsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcolumn_2_labelsList.add(item);
            }
        }

        // Deep copy of right_matcher_options
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$right_matcher_options(null);
        } else {
            RealmList<RightMatcherOptions> managedright_matcher_optionsList = realmSource.realmGet$right_matcher_options();
            RealmList<RightMatcherOptions> unmanagedright_matcher_optionsList = new RealmList<RightMatcherOptions>();
            unmanagedCopy.realmSet$right_matcher_options(unmanagedright_matcher_optionsList);
            int nextDepth = currentDepth + 1;
            final int size = managedright_matcher_optionsList.size();
            for (int i = 0; i < size; i++) {
                RightMatcherOptions item = RightMatcherOptionsRealmProxy.createDetachedCopy(managedright_matcher_optionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedright_matcher_optionsList.add(item);
            }
        }

        // Scalars that follow the lists are copied whatever the depth.
        unmanagedCopy.realmSet$right_input_num(realmSource.realmGet$right_input_num());
        unmanagedCopy.realmSet$right_frac_numerator(realmSource.realmGet$right_frac_numerator());
        unmanagedCopy.realmSet$right_frac_denominator(realmSource.realmGet$right_frac_denominator());

        // Deep copy of right_input_range
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$right_input_range(null);
        } else {
            RealmList<RealmFloat> managedright_input_rangeList = realmSource.realmGet$right_input_range();
            RealmList<RealmFloat> unmanagedright_input_rangeList = new RealmList<RealmFloat>();
            unmanagedCopy.realmSet$right_input_range(unmanagedright_input_rangeList);
            int nextDepth = currentDepth + 1;
            final int size = managedright_input_rangeList.size();
            for (int i = 0; i < size; i++) {
                RealmFloat item = RealmFloatRealmProxy.createDetachedCopy(managedright_input_rangeList.get(i), nextDepth, maxDepth, cache);
                unmanagedright_input_rangeList.add(item);
            }
        }

        unmanagedCopy.realmSet$right_input_text(realmSource.realmGet$right_input_text());
        unmanagedCopy.realmSet$solution(realmSource.realmGet$solution());

        // Returns the copy that is also held in the cache, so later visits reuse it.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject except key, which already
     * matches. Each list is cleared and rebuilt from the source, with elements taken from the
     * cache or upserted through their own copyOrUpdate with update true, so a null source list
     * empties the target list.
     */
    static ChannelQuestion update(Realm realm, ChannelQuestion realmObject, ChannelQuestion newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ChannelQuestionRealmProxyInterface realmObjectTarget = (ChannelQuestionRealmProxyInterface) realmObject;
        ChannelQuestionRealmProxyInterface realmObjectSource = (ChannelQuestionRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$parent_id(realmObjectSource.realmGet$parent_id());
        realmObjectTarget.realmSet$parent_key(realmObjectSource.realmGet$parent_key());
        realmObjectTarget.realmSet$ques_type(realmObjectSource.realmGet$ques_type());
        realmObjectTarget.realmSet$content(realmObjectSource.realmGet$content());
        realmObjectTarget.realmSet$instructions(realmObjectSource.realmGet$instructions());
        RealmList<RealmString> tag_keysList = realmObjectSource.realmGet$tag_keys();
        RealmList<RealmString> tag_keysRealmList = realmObjectTarget.realmGet$tag_keys();
        // Cleared before refilling, so elements missing from the source are no longer linked.
        tag_keysRealmList.clear();
        if (tag_keysList != null) {
            for (int i = 0; i < tag_keysList.size(); i++) {
                RealmString tag_keysItem = tag_keysList.get(i);
                RealmString cachetag_keys = (RealmString) cache.get(tag_keysItem);
                if (cachetag_keys != null) {
                    tag_keysRealmList.add(cachetag_keys);
                } else {
                    // update is passed as true so a nested element with an existing key updates
                    // that row.
                    tag_keysRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, tag_keysItem, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$isEssayType(realmObjectSource.realmGet$isEssayType());
        RealmList<ChannelQuestionOption> optionsList = realmObjectSource.realmGet$options();
        // The target getter returns the proxy's cached live list, so clearing and adding here
        // change the stored links directly.
        RealmList<ChannelQuestionOption> optionsRealmList = realmObjectTarget.realmGet$options();
        optionsRealmList.clear();
        if (optionsList != null) {
            for (int i = 0; i < optionsList.size(); i++) {
                ChannelQuestionOption optionsItem = optionsList.get(i);
                ChannelQuestionOption cacheoptions = (ChannelQuestionOption) cache.get(optionsItem);
                if (cacheoptions != null) {
                    optionsRealmList.add(cacheoptions);
                } else {
                    optionsRealmList.add(ChannelQuestionOptionRealmProxy.copyOrUpdate(realm, optionsItem, true, cache));
                }
            }
        }
        RealmList<RealmLong> right_option_idsList = realmObjectSource.realmGet$right_option_ids();
        RealmList<RealmLong> right_option_idsRealmList = realmObjectTarget.realmGet$right_option_ids();
        right_option_idsRealmList.clear();
        if (right_option_idsList != null) {
            for (int i = 0; i < right_option_idsList.size(); i++) {
                RealmLong right_option_idsItem = right_option_idsList.get(i);
                RealmLong cacheright_option_ids = (RealmLong) cache.get(right_option_idsItem);
                if (cacheright_option_ids != null) {
                    right_option_idsRealmList.add(cacheright_option_ids);
                } else {
                    right_option_idsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, right_option_idsItem, true, cache));
                }
            }
        }
        RealmList<ChannelQuestionMatchColumnImage> match_column_imagesList = realmObjectSource.realmGet$match_column_images();
        RealmList<ChannelQuestionMatchColumnImage> match_column_imagesRealmList = realmObjectTarget.realmGet$match_column_images();
        match_column_imagesRealmList.clear();
        if (match_column_imagesList != null) {
            for (int i = 0; i < match_column_imagesList.size(); i++) {
                ChannelQuestionMatchColumnImage match_column_imagesItem = match_column_imagesList.get(i);
                ChannelQuestionMatchColumnImage cachematch_column_images = (ChannelQuestionMatchColumnImage) cache.get(match_column_imagesItem);
                if (cachematch_column_images != null) {
                    match_column_imagesRealmList.add(cachematch_column_images);
                } else {
                    match_column_imagesRealmList.add(ChannelQuestionMatchColumnImageRealmProxy.copyOrUpdate(realm, match_column_imagesItem, true, cache));
                }
            }
        }
        RealmList<RealmString> column_1_labelsList = realmObjectSource.realmGet$column_1_labels();
        RealmList<RealmString> column_1_labelsRealmList = realmObjectTarget.realmGet$column_1_labels();
        column_1_labelsRealmList.clear();
        if (column_1_labelsList != null) {
            for (int i = 0; i < column_1_labelsList.size(); i++) {
                RealmString column_1_labelsItem = column_1_labelsList.get(i);
                RealmString cachecolumn_1_labels = (RealmString) cache.get(column_1_labelsItem);
                if (cachecolumn_1_labels != null) {
                    column_1_labelsRealmList.add(cachecolumn_1_labels);
                } else {
                    column_1_labelsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, column_1_labelsItem, true, cache));
                }
            }
        }
        RealmList<RealmString> column_2_labelsList = realmObjectSource.realmGet$column_2_labels();
        RealmList<RealmString> column_2_labelsRealmList = realmObjectTarget.realmGet$column_2_labels();
        column_2_labelsRealmList.clear();
        if (column_2_labelsList != null) {
            for (int i = 0; i < column_2_labelsList.size(); i++) {
                RealmString column_2_labelsItem = column_2_labelsList.get(i);
                RealmString cachecolumn_2_labels = (RealmString) cache.get(column_2_labelsItem);
                if (cachecolumn_2_labels != null) {
                    column_2_labelsRealmList.add(cachecolumn_2_labels);
                } else {
                    column_2_labelsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, column_2_labelsItem, true, cache));
                }
            }
        }
        RealmList<RightMatcherOptions> right_matcher_optionsList = realmObjectSource.realmGet$right_matcher_options();
        RealmList<RightMatcherOptions> right_matcher_optionsRealmList = realmObjectTarget.realmGet$right_matcher_options();
        right_matcher_optionsRealmList.clear();
        if (right_matcher_optionsList != null) {
            for (int i = 0; i < right_matcher_optionsList.size(); i++) {
                RightMatcherOptions right_matcher_optionsItem = right_matcher_optionsList.get(i);
                RightMatcherOptions cacheright_matcher_options = (RightMatcherOptions) cache.get(right_matcher_optionsItem);
                if (cacheright_matcher_options != null) {
                    right_matcher_optionsRealmList.add(cacheright_matcher_options);
                } else {
                    right_matcher_optionsRealmList.add(RightMatcherOptionsRealmProxy.copyOrUpdate(realm, right_matcher_optionsItem, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$right_input_num(realmObjectSource.realmGet$right_input_num());
        realmObjectTarget.realmSet$right_frac_numerator(realmObjectSource.realmGet$right_frac_numerator());
        realmObjectTarget.realmSet$right_frac_denominator(realmObjectSource.realmGet$right_frac_denominator());
        RealmList<RealmFloat> right_input_rangeList = realmObjectSource.realmGet$right_input_range();
        RealmList<RealmFloat> right_input_rangeRealmList = realmObjectTarget.realmGet$right_input_range();
        right_input_rangeRealmList.clear();
        if (right_input_rangeList != null) {
            for (int i = 0; i < right_input_rangeList.size(); i++) {
                RealmFloat right_input_rangeItem = right_input_rangeList.get(i);
                RealmFloat cacheright_input_range = (RealmFloat) cache.get(right_input_rangeItem);
                if (cacheright_input_range != null) {
                    right_input_rangeRealmList.add(cacheright_input_range);
                } else {
                    right_input_rangeRealmList.add(RealmFloatRealmProxy.copyOrUpdate(realm, right_input_rangeItem, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$right_input_text(realmObjectSource.realmGet$right_input_text());
        realmObjectTarget.realmSet$solution(realmObjectSource.realmGet$solution());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid is reported without reading any column, since the
        // getters would fail on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChannelQuestion = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent_id:");
        stringBuilder.append(realmGet$parent_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent_key:");
        stringBuilder.append(realmGet$parent_key() != null ? realmGet$parent_key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ques_type:");
        stringBuilder.append(realmGet$ques_type() != null ? realmGet$ques_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instructions:");
        stringBuilder.append(realmGet$instructions() != null ? realmGet$instructions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_keys:");
        // Reading size goes through the live link list; the linked RealmString rows are not
        // formatted.
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$tag_keys().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEssayType:");
        stringBuilder.append(realmGet$isEssayType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{options:");
        stringBuilder.append("RealmList<ChannelQuestionOption>[").append(realmGet$options().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_option_ids:");
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$right_option_ids().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{match_column_images:");
        stringBuilder.append("RealmList<ChannelQuestionMatchColumnImage>[").append(realmGet$match_column_images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_1_labels:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$column_1_labels().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column_2_labels:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$column_2_labels().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_matcher_options:");
        stringBuilder.append("RealmList<RightMatcherOptions>[").append(realmGet$right_matcher_options().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_input_num:");
        stringBuilder.append(realmGet$right_input_num());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_frac_numerator:");
        stringBuilder.append(realmGet$right_frac_numerator());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_frac_denominator:");
        stringBuilder.append(realmGet$right_frac_denominator());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_input_range:");
        stringBuilder.append("RealmList<RealmFloat>[").append(realmGet$right_input_range().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_input_text:");
        stringBuilder.append(realmGet$right_input_text() != null ? realmGet$right_input_text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{solution:");
        stringBuilder.append(realmGet$solution() != null ? realmGet$solution() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the customary seed and multiplier; a null path or table name contributes
        // 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain unmanaged ChannelQuestion is never equal to a
        // proxy, even with the same key.
        if (o == null || getClass() != o.getClass()) return false;

        ChannelQuestionRealmProxy aChannelQuestion = (ChannelQuestionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChannelQuestion.proxyState.getRealm$realm().getPath();
        // Paths compare by content, so proxies from two Realm instances on the same file can be
        // equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChannelQuestion.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: the same file and table are already established, so a matching row index
        // means the same stored object.
        if (proxyState.getRow$realm().getIndex() != aChannelQuestion.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

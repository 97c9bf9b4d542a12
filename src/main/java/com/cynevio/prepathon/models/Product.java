/*
 * Represents a purchasable product stored as an ActiveAndroid row that keeps only product_id,
 * entity_key and a raw JSON string. populateAll parses that string into the other public fields,
 * which are not columns and stay at defaults after loading until it runs. The class is also
 * Parcelable, writing every field in a fixed order that the Parcel constructor reads back, and it
 * offers orderings by order_no and by price.
 */
package com.cynevio.prepathon.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "Products")
public class Product extends Model implements Comparable<Product>, Parcelable {

  @SerializedName("id")
  @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
  public long product_id;

  @Column(name = "Course_id")
  public long entity_key;

  /**
   * Raw JSON for the whole product; the only source the non-column fields are rebuilt from.
   */
  @Column(name = "Gson_data")
  public String gson_data;

  public String name;
  public String price;
  public String currency;
  public String description;
  public String short_desc;
  public String bg_icon_url;
  public int state;
  public int order_no;
  public String linked_to;
  public boolean user_paid;
  public List<String> gives_access;
  public boolean user_upgrade;
  public boolean user_downgrade;

  public Product(){}
  public void saveAll(){
    save();
  }
  /**
   * True only when gives_access is non-null and contains the exact string coach.
   */
  public boolean isGivesAccessToCoach(){
    return (gives_access != null && !gives_access.isEmpty() && gives_access.contains("coach")) ? true : false;
  }

  /**
   * Only the JSONObject constructor can throw here, since the opt calls return defaults, so
   * malformed JSON leaves every field untouched; missing keys give an empty string, 0 or false,
   * and a missing gives_access array gives an empty list.
   */
  public void populateAll(){
    try {
      JSONObject gsonObj = new JSONObject(gson_data);
      name = gsonObj.optString("name");
      this.price = gsonObj.optString("price");
      this.currency = gsonObj.optString("currency");
      this.description = gsonObj.optString("description");
      this.short_desc =  gsonObj.optString("short_desc");
      this.bg_icon_url = gsonObj.optString("bg_icon_url");
      this.state = gsonObj.optInt("state");
      this.order_no =  gsonObj.optInt("order_no");
      this.linked_to =  gsonObj.optString("linked_to");
      this.user_paid = gsonObj.optBoolean("user_paid");
      JSONArray accessArray = gsonObj.optJSONArray("gives_access");
      gives_access = new ArrayList<>();
      if(accessArray != null){
        for(int i = 0; i < accessArray.length(); i++){
          gives_access.add(accessArray.optString(i));
        }
      }
      this.user_upgrade = gsonObj.optBoolean("user_upgrade");
      this.user_downgrade = gsonObj.optBoolean("user_downgrade");
    }catch (JSONException e){
      e.printStackTrace();
    }
  }

  @Override
  public int compareTo(@NonNull Product another) {
    return order_no < another.order_no ? -1 : order_no > another.order_no ? 1 : 0;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one side without the
   * other misaligns every later value.
   */
  protected Product(Parcel in) {
    product_id = in.readLong();
    entity_key = in.readLong();
    gson_data = in.readString();
    name = in.readString();
    price = in.readString();
    currency = in.readString();
    description = in.readString();
    short_desc = in.readString();
    bg_icon_url = in.readString();
    state = in.readInt();
    order_no = in.readInt();
    linked_to = in.readString();
    user_paid = in.readByte() != 0;
    gives_access = in.createStringArrayList();
    user_upgrade = in.readByte() != 0;
    user_downgrade = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(product_id);
    dest.writeLong(entity_key);
    dest.writeString(gson_data);
    dest.writeString(name);
    dest.writeString(price);
    dest.writeString(currency);
    dest.writeString(description);
    dest.writeString(short_desc);
    dest.writeString(bg_icon_url);
    dest.writeInt(state);
    dest.writeInt(order_no);
    dest.writeString(linked_to);
    // Booleans travel as one byte, 1 or 0, and are read back as != 0.
    dest.writeByte((byte) (user_paid ? 1 : 0));
    // Pairs with createStringArrayList in the constructor, which keeps a null list null.
    dest.writeStringList(gives_access);
    dest.writeByte((byte) (user_upgrade ? 1 : 0));
    dest.writeByte((byte) (user_downgrade ? 1 : 0));
  }

  public static final Creator<Product> CREATOR = new Creator<Product>() {
    @Override
    public Product createFromParcel(Parcel in) {
      return new Product(in);
    }

    @Override
    public Product[] newArray(int size) {
      return new Product[size];
    }
  };

  /**
   * Orders by numeric price, parsing the strings on each compare: 99.5 against 120 gives -1. Both
   * prices must be numeric strings, or parseFloat throws.
   */
  public static class PriceComparator implements Comparator<Product>{
    @Override
    public int compare(Product lhs, Product rhs) {
      float lPrice = Float.parseFloat(lhs.price);
      float rPrice = Float.parseFloat(rhs.price);
      return lPrice < rPrice ? -1 : lPrice > rPrice ? 1 : 0;
    }
  }
}

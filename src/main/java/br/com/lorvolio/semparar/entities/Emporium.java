/*
 * Describes one emporium in three forms: a Gson-mapped object, an ActiveAndroid row in the
 * Emporium table, and a Parcelable that can travel between Android components. The JSON and column
 * names match the field keys, except title, which maps to "titulo" in both. writeToParcel and the
 * Parcel constructor must list the same eleven fields in the same order. TYPE gives names to the
 * integer type codes.
 */
package br.com.lorvolio.semparar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extending Model lets instances be saved and loaded through ActiveAndroid using the columns
 * below. The Model row id is separate from idEmporium.
 */
@Table(name = "Emporium")
public class Emporium extends Model implements Parcelable{

	/**
	 * Unique with REPLACE. Saving an emporium whose idEmporium already exists deletes the old row
	 * and writes this one, so a reload updates rather than duplicates.
	 */
	@Expose
	@SerializedName("idEmporium")
	@Column(name = "idEmporium", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private int idEmporium;
	@Expose
	@SerializedName("name")
	@Column(name = "name")
	private String name;
	/**
	 * Nested object, parceled through its own Parcelable code below.
	 */
	@Expose
	@SerializedName("address")
	@Column(name = "address")
	private Address address;
	/**
	 * Also unique with REPLACE. If a new row clashes with one stored row on idEmporium and another
	 * on idSemparar, a single save removes both.
	 */
	@Expose
	@SerializedName("idSemparar")
	@Column(name = "idSemparar", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String idSemparar;

	/**
	 * titulo para exibicao
	 */
	@Expose
	@SerializedName("titulo")
	@Column(name = "titulo")
	private String title;

	@Expose
	@SerializedName("status")
	@Column(name = "status")
	private int status;


	/**
	 * type={0: “AbasteceAí”, 1: “Estacione”, 2: “DriveThru”, 3: “AbasteceAí” do Viajar, 4: lojinhas e facilities}
	 */
	@Expose
	@SerializedName("type")
	@Column(name = "type")
	private int type;

	/**
	 * related site address
	 */
	@Expose
	@SerializedName("site")
	@Column(name = "site")
	private String site;

	@Expose
	@SerializedName("obs1")
	@Column(name = "obs1")
	private String obs1;

	@Expose
	@SerializedName("obs2")
	@Column(name = "obs2")
	private String obs2;

	@Expose
	@SerializedName("obs3")
	@Column(name = "obs3")
	private String obs3;


	/**
	 * ActiveAndroid builds loaded rows through this no-argument constructor.
	 */
	public Emporium() {
	}

	/**
	 * Leaves title, site and the obs fields null, and status and type 0. A type of 0 maps to
	 * TYPE_ABASTECA.
	 */
	public Emporium(int idEmporium, String name, Address address, String idSemparar) {
		this.idEmporium = idEmporium;
		this.name = name;
		this.address = address;
		this.idSemparar = idSemparar;
	}

	/**
	 * No file descriptors are written, so the contents flag is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the read order in Emporium(Parcel). A new field must go at the same
	 * position in both, or every later field is misread. Nothing from the Model superclass is
	 * written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.idEmporium);
		dest.writeString(this.name);
		dest.writeString(this.title);
		// Address must be Parcelable. Flags 0 is passed here instead of the caller's flags.
		dest.writeParcelable(this.address, 0);
		dest.writeInt(this.status);
		dest.writeInt(this.type);
		dest.writeString(this.idSemparar);
		dest.writeString(this.site);
		dest.writeString(this.obs1);
		dest.writeString(this.obs2);
		dest.writeString(this.obs3);
	}

	protected Emporium(Parcel in) {
		this.idEmporium = in.readInt();
		this.name = in.readString();
		this.title = in.readString();
		// Address's class loader is passed so the nested object can be recreated on the reading
		// side.
		this.address = in.readParcelable(Address.class.getClassLoader());
		this.status = in.readInt();
		this.type = in.readInt();
		this.idSemparar = in.readString();
		this.site = in.readString();
		this.obs1 = in.readString();
		this.obs2 = in.readString();
		this.obs3 = in.readString();
	}

	/**
	 * Android looks up this field by name to recreate Emporium objects, including the gas station
	 * entries in RouteInformations.
	 */
	public static final Creator<Emporium> CREATOR = new Creator<Emporium>() {
		public Emporium createFromParcel(Parcel source) {
			return new Emporium(source);
		}

		public Emporium[] newArray(int size) {
			return new Emporium[size];
		}
	};

	public int getIdEmporium() {
		return this.idEmporium;
	}

	public void setIdEmporium(int idEmporium) {
		this.idEmporium = idEmporium;
	}


	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Address getAddress() {
		return this.address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}


	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public String getIdSemparar() {
		return this.idSemparar;
	}

	public void setIdSemparar(String idSemparar) {
		this.idSemparar = idSemparar;
	}

	public String getSite() {
		return this.site;
	}

	public void setSite(String site) {
		this.site = site;
	}


	public String getObs1() {
		return this.obs1;
	}

	public void setObs1(String obs1) {
		this.obs1 = obs1;
	}


	public String getObs2() {
		return this.obs2;
	}

	public void setObs2(String obs2) {
		this.obs2 = obs2;
	}


	public String getObs3() {
		return this.obs3;
	}

	public void setObs3(String obs3) {
		this.obs3 = obs3;
	}

	public static Creator<Emporium> getCREATOR() {
		return Emporium.CREATOR;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Names the integer type codes. For example, TYPE_VIAJAR.getValue() returns 3. The enum itself
	 * is never stored, so compare getType() with getValue().
	 */
	public enum TYPE{
		TYPE_ABASTECA(0),
		TYPE_ESTACIONE(1),
		TYPE_DRIVETHRU(2),
		TYPE_VIAJAR(3),
		TYPE_LOJAS(4);

		private int value;

		TYPE(int value){
			this.value = value;
		}

		public int getValue(){
			return this.value;
		}
	}
}

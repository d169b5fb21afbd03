/*
 * Keeps three static lookup tables for item image keys: English display names, the language-file
 * key for each item, and a table from two-letter language codes to locale ids. The constructors
 * fill these tables by queuing setup tasks on the inner RunQueue, which runs them in order on the
 * calling thread before the constructor returns. The no-argument constructor loads only the
 * English names and the locale table, and only while the name table is still nearly empty. The
 * language-file constructor reloads the English names, loads the language keys, and then
 * overwrites every name whose key resolves in the given file text. getLanguageArray, given an
 * activity after a constructor has filled the locale table, builds the locale id and language name
 * arrays from the languages.txt asset; because every table is static, all instances and callers
 * see the most recently applied language.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold only the activity used for asset reading. Everything a constructor loads goes
 * into the static fields below, so building a new instance with a language file also changes the
 * names returned through any older instance.
 */
public class imageToNameMap {

	/**
	 * Assigned by getLanguageArray just before readAssetFile reads assets through it. If
	 * getLanguageArray is given null, getResources throws inside readAssetFile's try block, the
	 * exception is caught, and the read yields an empty string.
	 */
	Activity acti;
	
	/**
	 * Maps an image key to its display name. setupDefault fills it with English text, and the
	 * language constructor overwrites an entry when its file provides a translation. getAlias
	 * reads from it and returns null for any key never put here.
	 */
	public static Map<String, String> map = new HashMap<String, String>();
	/**
	 * Maps an image key to the key it is looked up by in a language file, for example apple to
	 * item.apple.name. For several potion entries and slimeblock the value is English text instead
	 * of a file key. Such a value resolves only if a file happens to contain that exact text as a
	 * key, so on a plain lookup those names keep their English default.
	 */
	public static Map<String, String> translation = new HashMap<String, String>();
	/**
	 * Maps a two-letter language code to a locale id, for example de to de_de. setupLanguageMap
	 * fills it once, and its values become the contents of languageIDs.
	 */
	public static Map<String, String> localeToString = new HashMap<String, String>();

	/**
	 * A one-element placeholder. getLanguageArray treats a length of 1 as meaning the array is not
	 * yet built and replaces it with the locale ids; after that, the length check prevents any
	 * rebuild.
	 */
	public static CharSequence[] languageIDs = {" "};
	/**
	 * Display names of the languages, read from languages.txt by getLanguageArray. The field stays
	 * null until that method has run with a non-empty locale table.
	 */
	public static CharSequence[] languageNames;
	
	Context context;

    /**
     * Loads the English names and the locale table only on first use. map.size()<2 is true only
     * before setupDefault has ever run, because that task puts far more than two entries. Later
     * calls therefore do nothing and keep whatever names are already in map, English or
     * translated. This constructor does not queue setupLanguages, so after it alone getLanguageId
     * returns null.
     */
    public imageToNameMap(){
    	if (map.size()<2){
	    	// The queue runs its tasks synchronously, in the order they were queued, so both
	    	// tables are filled by the time the constructor returns.
	    	RunQueue runq = new RunQueue();
	    	runq.queue(setupDefault());
	    	runq.queue(setupLanguageMap());
	    	runq.run();
		}
    }
    
	/**
	 * Applies a language on every call, with no size check. English names are reloaded first, so
	 * any key the file cannot resolve falls back to English rather than keeping an earlier
	 * language's text. Then the language keys and the locale table are loaded, and finally the
	 * queued parser overwrites names from the file. A null languageFile throws
	 * NullPointerException at the length check inside the last task.
	 */
	public imageToNameMap(final String languageFile){
		RunQueue runq = new RunQueue();
		// Must run before the parser task. Without this reset, a key that the new file lacks would
		// keep the name from a previously applied language.
		runq.queue(setupDefault());
		// Must also run before the parser, which iterates translation. If translation were still
		// empty on a first call, the parser would change nothing.
		runq.queue(setupLanguages());
		runq.queue(setupLanguageMap());
		
		// Parses languageFile into a table from file key to text. Then, for each entry in
		// translation, it looks up that entry's language key and writes the result into map when
		// one is found. Potion keys instead get a name built from a base potion name plus prefix
		// and suffix texts taken from the file.
		Runnable runtemp = 	new Runnable() {
								public void run()
								{
									// Text shorter than five characters is treated as no language
									// at all, so map keeps the English names that were just
									// reloaded. Empty or near-empty input is therefore harmless.
									if(languageFile.length()>=5){
			        					// Lines are split only on the newline character, so a file
			        					// with carriage-return line endings keeps a trailing
			        					// carriage return on each value.
			        					String[] langarray = languageFile.split("\n");
			        					Map<String, String> tempmap = new HashMap<String, String>();
										for (String s : langarray){
											// A line is stored only when it splits into exactly
											// two parts. Skipped lines include a line without =, a
											// line with a second = in its text, and key= with an
											// empty value, because split drops the trailing empty
											// part. When a key repeats, the put keeps its last
											// value.
											String[] entryarray = s.split("=");
											if (entryarray.length==2) tempmap.put(entryarray[0], entryarray[1]);
										}
										
										// The loop walks translation rather than map, so only keys
										// that have a language key are ever rewritten. Keys found
										// only in map, such as granite or the splash and extended
										// water breathing potions, keep their English text after
										// any language is applied.
										for (Map.Entry<String, String> entry : translation.entrySet()) {
											String key = entry.getKey();
											String value = entry.getValue();
											// This plain lookup serves every non-potion key and
											// every potion without a modifier; for example, apple
											// looks up item.apple.name. Keys that share a language
											// key all receive the same text, such as both pressure
											// plates, the mushroom entries, the two music discs,
											// and the two snow entries.
											String translatedvalue = tempmap.get(value);
											// Potion keys spell their modifiers into the key, so
											// the base name is recovered by deleting the modifier
											// words. The code then looks up that base key instead
											// of using the key's own translation value.
											if (key.contains("potion")){
												String strippedname = key;
												// Examples: splashpotionofhealingii loses ii and
												// then splash, leaving potionofhealing.
												// extendedsplashpotionofslowness loses splash and
												// extended, leaving potionofslowness. akwardpotion
												// reduces to potion, which has no entry in
												// translation, so its lookup gives null.
												strippedname = strippedname.replace("ii", "").replace("splash", "").replace("extended", "").replace("akward", "");
												// A changed string means at least one modifier word
												// was present. An unmodified potion such as
												// potionofwaterbreathing skips this branch and keeps
												// the lookup already done above.
												if (strippedname.equals(key)==false){
													// Replaces the earlier result, which for modified
													// potions came from looking up literal English text.
													// getLanguageId of the base, for example
													// potion.heal.postfix, gives the base potion name in
													// the file's language. If this is null, nothing is
													// written and the key keeps its English default.
													translatedvalue = tempmap.get(getLanguageId(strippedname));
													if (translatedvalue != null){
														// The three modifiers are applied in this order:
														// potency text goes after the name, the splash
														// prefix goes in front, and Extended is outermost.
														// For example, if the file gives Potion of Slowness
														// and Splash, extendedsplashpotionofslowness becomes
														// Extended Splash Potion of Slowness.
														if (key.contains("ii")){
															// Appends a space and the file's potion.potency.1
															// text to the base name. This lookup has no null
															// check, so the file is expected to define that key
															// whenever level-two potions are to be translated.
															translatedvalue = translatedvalue + " " + tempmap.get("potion.potency.1");
														}
														if (key.contains("splash")){
															// Prefixes the file's potion.prefix.grenade text and
															// a space. This lookup is also unchecked, so the key
															// is expected in any file used for splash potions.
															translatedvalue = tempmap.get("potion.prefix.grenade") + " " + translatedvalue;
														}
														if (key.contains("extended")){
															// Extended stays literal English in every language,
															// because no file key is read for it.
															translatedvalue = "Extended " + translatedvalue;
														}
													}
												}
												// akwardpotion has no base entry, so the lookup
												// above gave null and nothing was built. Its name is
												// built here from the file's potion.prefix.awkward
												// and item.potion.name texts joined by a space,
												// overriding any earlier value for this key.
												if (key.equalsIgnoreCase("akwardpotion")){
													translatedvalue = tempmap.get("potion.prefix.awkward") + " " + tempmap.get("item.potion.name");
												}
											}
											// A null result means the file had no text for this
											// key, so the English value just loaded by
											// setupDefault stays in place.
											if (translatedvalue != null) map.put(key, translatedvalue);
										}
									}
								}
		                	};
		                	
		    // Queued last so that it sees the freshly filled translation table and writes over the
		    // freshly reset English names.
		    runq.queue(runtemp);
		
            // Runs all four queued tasks in order on this thread, so the translated names are in
            // map before the constructor returns.
            runq.run();
		
	}
	
	/**
	 * Returns, without running it, a task that puts the English display name for each image key
	 * into map. Each put overwrites any existing entry, which is how the language constructor
	 * resets previously translated names.
	 */
	private Runnable setupDefault(){
		return new Runnable() {
        	public void run()
        	{           		
        		// Keys are lower-case words without spaces. The text stored against a key is
        		// exactly what getAlias returns until a language overrides it; for example,
        		// getAlias of apple gives Apple.
        		map.put("apple", "Apple");
        		map.put("arrow", "Arrow");
        		map.put("blazerod", "Blaze Rod");
        		map.put("bluedye", "Blue Dye");
        		map.put("bone", "Bone");
        		map.put("bonemeal", "Bone Meal");
        		map.put("book", "Book");
        		map.put("bow", "Bow");
        		map.put("bowl", "Empty Bowl");
        		map.put("bread", "Bread");
        		map.put("bucket", "Bucket");
        		map.put("chainmailboots", "Chainmail Boots");
        		map.put("chainmailchestplate", "Chainmail Chestplate");
        		map.put("chainmailhelmet", "Chainmail Helmet");
        		map.put("chainmailpants", "Chainmail Leggings");
        		map.put("claybrickitem", "Brick");
        		map.put("clayitem", "Clay");
        		map.put("coal", "Coal");
        		map.put("cocoabeans", "Cocoa Beans");
        		map.put("compass", "Compass");
        		map.put("cookedfish", "Cooked Fish");
        		map.put("diamond", "Diamond");
        		map.put("diamondaxe", "Diamond Axe");
        		map.put("diamondboots", "Diamond Boots");
        		map.put("diamondchestplate", "Diamond Chestplate");
        		map.put("diamondhelmet", "Diamond Helmet");
        		map.put("diamondhoe", "Diamond Hoe");
        		map.put("diamondhorsearmour", "Diamond Horse Armour");
        		map.put("diamondpants", "Diamond Leggings");
        		map.put("diamondpickaxe", "Diamond Pickaxe");
        		map.put("diamondspade", "Diamond Shovel");
        		map.put("diamondsword", "Diamond Sword");
        		map.put("egg", "Egg");
        		map.put("feather", "Feather");
        		map.put("fish", "Fish");
        		map.put("fishingrod", "Fishing Rod");
        		map.put("flint", "Flint");
        		map.put("flintandsteel", "Flint And Steel");
        		map.put("glowstonedust", "Glowstone Dust");
        		map.put("goldaxe", "Gold Axe");
        		map.put("goldboots", "Gold Boots");
        		map.put("goldchestplate", "Gold Chestplate");
        		map.put("golddisc", "Gold Music Disc");
        		map.put("goldenapple", "Golden Apple");
        		map.put("goldhelmet", "Gold Helmet");
        		map.put("goldhoe", "Gold Hoe");
        		map.put("goldhorsearmour", "Gold Horse Armour");
        		map.put("goldingot", "Gold Ingot");
        		map.put("goldpants", "Gold Leggings");
        		map.put("goldpickaxe", "Gold Pickaxe");
        		map.put("goldspade", "Gold Shovel");
        		map.put("goldsword", "Gold Sword");
        		map.put("greendisc", "Green Music Disc");
        		map.put("gunpowder", "Gunpowder");
        		map.put("ironpickaxe", "Iron Pickaxe");
        		map.put("ironhoe", "Iron Hoe");
        		map.put("ironspade", "Iron Shovel");
        		map.put("ironaxe", "Iron Axe");
        		map.put("ironboots", "Iron Boots");
        		map.put("ironchestplate", "Iron Chestplate");
        		map.put("ironhelmet", "Iron Helmet");
        		map.put("ironhorsearmour", "Iron Horse Armour");
        		map.put("ironingot", "Iron Ingot");
        		map.put("ironpants", "Iron Leggings");
        		map.put("ironsword", "Iron Sword");
        		map.put("lavabucket", "Lava Bucket");
        		map.put("leather", "Leather");
        		map.put("leatherboots", "Leather Boots");
        		map.put("leatherchestplate", "Leather Chestplate");
        		map.put("leatherhelmet", "Leather Helmet");
        		map.put("leatherpants", "Leather Leggings");
        		map.put("milkbucket", "Bucket Of Milk");
        		map.put("mushroomstew", "Mushroom Stew");
        		map.put("painting", "Painting");
        		map.put("paper", "Paper");
        		map.put("porkchop", "Porkchop");
        		map.put("redstone", "Redstone Dust");
        		map.put("saddle", "Saddle");
        		map.put("seeds", "Seeds");
        		map.put("slimeball", "Slimeball");
        		map.put("snowball", "Snowball");
        		map.put("stick", "Stick");
        		map.put("stoneaxe", "Stone Axe");
        		map.put("stonehoe", "Stone Hoe");
        		map.put("stonepickaxe", "Stone Pickaxe");
        		map.put("stonespade", "Stone Shovel");
        		map.put("string", "String");
        		map.put("sugarcane", "Sugar Cane");
        		map.put("clock", "Clock");
        		map.put("waterbucket", "Water Bucket");
        		map.put("wheat", "Wheat");
        		map.put("woodaxe", "Wooden Axe");
        		map.put("woodhoe", "Wooden Hoe");
        		map.put("woodpickaxe", "Wooden Pickaxe");
        		map.put("woodspade", "Wooden Shovel");
        		map.put("woodsword", "Wooden Sword");
        		
        		map.put("oaksapling", "Oak Sapling");
        		map.put("sprucesapling", "Spruce Sapling");
        		map.put("birchsapling", "Birch Sapling");
        		map.put("junglesapling", "Jungle Sapling");

        		// Blocks share this one table with items, so a block key and an item key must
        		// differ; the item forms of shared names carry a suffix such as item in
        		// claybrickitem and netherbrickitem.
        		map.put("stone", "Stone");
        		map.put("grass", "Grass");
        		map.put("dirt", "Dirt");
        		map.put("cobblestone", "Cobblestone");
        		map.put("oakplank", "Oak Plank");
        		map.put("spruceplank", "Spruce Plank");
        		map.put("birchplank", "Birch Plank");
        		map.put("jungleplank", "Jungle Plank");
        		map.put("bedrock", "Bedrock");
        		map.put("water", "Water");
        		map.put("lava", "Lava");
        		map.put("sand", "Sand");
        		map.put("gravel", "Gravel");
        		map.put("goldore", "Gold Ore");
        		map.put("ironore", "Iron Ore");
        		map.put("coalore", "Coal Ore");
        		map.put("oakwood", "Oak Wood");
        		map.put("sprucewood", "Spruce Wood");
        		map.put("birchwood", "Birch Wood");
        		map.put("junglewood", "Jungle Wood");
        		map.put("oakleaves", "Oak Leaves");
        		map.put("spruceleaves", "Spruce Leaves");
        		map.put("birchleaves", "Birch Leaves");
        		map.put("jungleleaves", "Jungle Leaves");
        		map.put("sponge", "Sponge");
        		map.put("glass", "Glass");
        		map.put("lapisore", "Lapis lazuli Ore");
        		map.put("lapisblock", "Lapis lazuli Block");
        		map.put("dispenser", "Dispenser");
        		map.put("sandstone", "Sandstone");
        		map.put("noteblock", "Noteblock");
        		map.put("stickypiston", "Sticky Piston");
        		map.put("piston", "Piston");
        		// The plain wool, carpet, stained clay and stained glass keys are separate entries
        		// from their colour variants further down.
        		map.put("wool", "Wool");
        		map.put("goldblock", "Gold Block");
        		map.put("ironblock", "Iron Block");
        		map.put("stoneslab", "Stone Slab");
        		map.put("sandstoneslab", "Sandstone Slab");
        		map.put("cobblestoneslab", "Cobblestone Slab");
        		map.put("brickslab", "Brick Slab");
        		map.put("stonebrickslab", "Stone Brick Slab");
        		map.put("netherbrickslab", "Nether Brick Slab");
        		map.put("quartzslab", "Quartz Slab");
        		map.put("brick", "Brick");
        		map.put("tnt", "TNT");
        		map.put("bookcase", "Bookshelf");
        		map.put("mossycobblestone", "Mossy Cobblestone");
        		map.put("obsidian", "Obsidian");
        		map.put("torch", "Torch");
        		map.put("spawner", "Mob Spawner");
        		map.put("chest", "Chest");
        		map.put("diamondore", "Diamond Ore");
        		map.put("diamondblock", "Diamond Block");
        		map.put("craftingtable", "Crafting Table");
        		map.put("furnace", "Furnace");
        		map.put("cobblestonestair", "Cobblestone Stairs");
        		map.put("lever", "Lever");
        		map.put("stonepressureplate", "Stone Pressure Plate");
        		map.put("oakpressureplate", "Wooden Pressure Plate");
        		map.put("redstoneore", "Redstone Ore");
        		map.put("redstonetorch", "Redstone Torch");
        		map.put("stonebutton", "Button");
        		map.put("snowlayer", "Snow");
        		map.put("ice", "Ice");
        		map.put("snowblock", "Snow Block");
        		map.put("cactus", "Cactus");
        		map.put("clay", "Clay");
        		map.put("jukebox", "Jukebox");
        		map.put("oakfence", "Wooden Fence");
        		map.put("pumpkin", "Pumpkin");
        		map.put("netherrack", "Netherrack");
        		map.put("soulsand", "Soul Sand");
        		map.put("glowstone", "Glowstone");
        		map.put("pumpkinlit", "jack o'lantern");
        		map.put("vines", "Vines");
        		map.put("oaktrapdoor", "Trapdoor");
        		map.put("mushroomblock", "Mushroom Block");
        		map.put("ironbars", "Iron Bars");
        		map.put("glasspane", "Glass Pane");
        		map.put("brownmushroomblock", "Brown Mushroom Block");
        		map.put("redmushroomblock", "Red Mushroom Block");
        		map.put("fencegate", "Fence Gate");
        		map.put("brickstair", "Brick Stairs");
        		map.put("stonebrickstair", "Stone Brick Stairs");
        		map.put("stonebrick", "Stone Brick");
        		map.put("mycilium", "Mycelium");
        		map.put("netherbrick", "Nether Brick");
        		map.put("netherbrickfence", "Nether Brick Fence");
        		map.put("netherbrickstair", "Nether Brick Stairs");
        		map.put("enchantingtable", "Enchantment Table");
        		map.put("endstone", "End Stone");
        		map.put("dragonegg", "Dragon Egg");
        		map.put("redstonelamp", "Redstone Lamp");
        		map.put("oakslab", "Oak Slab");
        		map.put("spruceslab", "Spruce Slab");
        		map.put("birchslab", "Birch Slab");
        		map.put("jungleslab", "Jungle Slab");
        		map.put("sandstonestair", "Sandstone Stairs");
        		map.put("emeraldore", "Emerald Ore");
        		map.put("enderchest", "Ender Chest");
        		map.put("tripwire", "Tripwire Hook");
        		map.put("emeraldblock", "Emerald Block");
        		map.put("oakstair", "Oak Stairs");
        		map.put("sprucestair", "Spruce Stairs");
        		map.put("birchstair", "Birch Stairs");
        		map.put("junglestair", "Jungle Stairs");
        		map.put("beacon", "Beacon Block");
        		map.put("cobblestonefence", "Cobblestone Wall");
        		map.put("mossycobblestonefence", "Mossy Cobblestone Wall");
        		map.put("oakbutton", "Wooden Button");
        		map.put("lilypad", "Lily Pad");
        		map.put("stainedclay", "Stained Clay");
        		map.put("hardenedclay", "Hardened Clay");
        		map.put("packedice", "Packed Ice");
        		map.put("trappedchest", "Trapped Chest");
        		map.put("goldpressureplate", "Golden Pressure Plate");
        		map.put("ironpressureplate", "Iron Pressure Plate");
        		map.put("daylightsensor", "Daylight Sensor");
        		map.put("redstoneblock", "Redstone Block");
        		map.put("quartzore", "Nether Quartz Ore");
        		map.put("hopper", "Hopper");
        		map.put("quartzblock", "Nether Quartz Block");
        		map.put("quartzstair", "Nether Quartz Stairs");
        		map.put("rail", "Rail");
        		map.put("melon", "Melon");
        		map.put("poweredrail", "Powered Rail");
        		map.put("detectorrail", "Detector Rail");
        		map.put("cobweb", "Cobweb");
        		map.put("ladder", "Ladders");
        		map.put("stainedglass", "Stained Glass");
        		map.put("anvil", "Anvil");
        		map.put("activatorrail", "Activator Rail");
        		map.put("dropper", "Dropper");
        		map.put("stainedglasspane", "Stained Glass Pane");
        		map.put("carpet", "Carpet");
        		map.put("coalblock", "Coal Block");
        		map.put("charcoal", "Charcoal");
        		map.put("cactusgreen", "Cactus Green");
        		map.put("quartz", "Quartz");
        		map.put("emerald", "Emerald");
        		map.put("potato", "Potato");
        		map.put("endportal", "End Portal Frame");
        		map.put("cookedpotato", "Baked Potato");
        		map.put("cookedsalmon", "Cooked Salmon");
        		map.put("salmon", "Raw Salmon");
        		map.put("cookedchicken", "Cooked Chicken");
        		map.put("chicken", "Raw Chicken");
        		map.put("steak", "Steak");
        		map.put("beef", "Beef");
        		map.put("cookedporkchop", "Cooked Porkchop");
        		map.put("netherbrickitem", "Nether Brick");
        		map.put("sign", "Sign");
        		map.put("oakdoor", "Wooden Door");
        		map.put("minecart", "Minecart");
        		map.put("hopperminecart", "Hopper Minecart");
        		map.put("chestminecart", "Chest Minecart");
        		map.put("furnaceminecart", "Powered Minecart");
        		// saddle is put a second time with the same text, so this put leaves the entry
        		// unchanged.
        		map.put("saddle", "Saddle");
        		map.put("irondoor", "Iron Door");
        		map.put("boat", "Boat");
        		map.put("netherward", "Nether Ward");
        		map.put("clownfish", "Clownfish");
        		map.put("pufferfish", "Pufferfish");
        		map.put("inksac", "Ink Sac");
        		map.put("graydye", "Gray Dye");
        		map.put("lightgraydye", "Lightgray Dye");
        		map.put("orangedye", "Orange Dye");
        		map.put("rosereddye", "Rose Red Dye");
        		map.put("purpledye", "Purple Dye");
        		map.put("cyandye", "Cyan Dye");
        		map.put("pinkdye", "Pink Dye");
        		map.put("limedye", "Lime Dye");
        		map.put("yellowdye", "Yellow Dye");
        		map.put("lightbluedye", "Lightblue Dye");
        		map.put("magentadye", "Magenta Dye");
        		map.put("cake", "Cake");
        		map.put("sugar", "Sugar");
        		map.put("bed", "Bed");
        		map.put("redstonerepeater", "Redstone Repeater");
        		map.put("cookie", "Cookie");
        		map.put("brewingstand", "Brewingstand");
        		map.put("flowerpot", "Flower Pot");
        		map.put("carrot", "Carrot");
        		map.put("redstonecomparator", "Redstone Comparator");
        		map.put("emptymap", "Empty Map");
        		map.put("shears", "Shears");
        		map.put("melonslice", "Melon Slice");
        		map.put("pumpkinseeds", "Pumpkin Seeds");
        		map.put("melonseeds", "Melon Seeds");
        		map.put("rottenflesh", "Rotten Flesh");
        		map.put("enderpearl", "Ender Pearl");
        		map.put("ghasttear", "Ghast Tear");
        		map.put("goldnugget", "Golden Nugget");
        		map.put("waterbottle", "Water Bottle");
        		map.put("bottle", "Bottle");
        		map.put("spidereye", "Spider Eye");
        		map.put("fermentedspidereye", "Fermented Spider Eye");
        		map.put("blazepowder", "Blaze Powder");
        		map.put("magmacream", "Magmacream");
        		map.put("eyeofender", "Eye of Ender");
        		map.put("glisteringmelon", "Glistering Melon");
        		map.put("firecharge", "Firecharge");
        		map.put("bookandquill", "Book and Quill");
        		map.put("writtenbook", "Written Book");
        		map.put("itemframe", "Item Frame");
        		map.put("goldencarrot", "Golden Carrot");
        		map.put("carrotonastick", "Carrot on a Stick");
        		map.put("netherstar", "Netherstar");
        		map.put("pumpkinpie", "Pumpkin Pie");
        		map.put("firework", "Firework");
        		map.put("fireworkstar", "Firework Star");
        		map.put("lead", "Lead");
        		map.put("nametag", "Nametag");
        		
        		map.put("cauldron", "Cauldron");
        		map.put("podzol", "Podzol");
        		map.put("brownmushroom", "Brown Mushroom");
        		map.put("redmushroom", "Red Mushroom");
        		map.put("dandelion", "Dandelion");
        		map.put("poppy", "Poppy");
        		map.put("blueorchid", "Blue Orchid");
        		map.put("allium", "Allium");
        		map.put("azurebluet", "Azure Bluet");
        		map.put("orangetulip", "Orange Tulip");
        		map.put("whitetulip", "White Tulip");
        		map.put("pinktulip", "Pink Tulip");
        		map.put("redtulip", "Red Tulip");
        		map.put("oxeyedaisy", "Oxeye Daisy");
        		
        		map.put("sunflower", "Sunflower");
        		map.put("lilac", "Lilac");
        		map.put("rosebush", "Rosebush");
        		map.put("peony", "Peony");
        		
        		// Each colour variant has its own key and its own language key in translation,
        		// while the plain wool key above maps to tile.cloth.name.
        		map.put("redwool", "Red Wool");
        		map.put("greenwool", "Green Wool");
        		map.put("limewool", "Lime Wool");
        		map.put("bluewool", "Blue Wool");
        		map.put("lightbluewool", "Light Blue Wool");
        		map.put("magentawool", "Magenta Wool");
        		map.put("purplewool", "Purple Wool");
        		map.put("graywool", "Gray Wool");
        		map.put("lightgraywool", "Light Gray Wool");
        		map.put("pinkwool", "Pink Wool");
        		map.put("cyanwool", "Cyan Wool");
        		map.put("blackwool", "Black Wool");
        		map.put("brownwool", "Brown Wool");
        		map.put("orangewool", "Orange Wool");
        		map.put("yellowwool", "Yellow Wool");
        		
        		map.put("redcarpet", "Red Carpet");
        		map.put("greencarpet", "Green Carpet");
        		map.put("limecarpet", "Lime Carpet");
        		map.put("bluecarpet", "Blue Carpet");
        		map.put("lightbluecarpet", "Light Blue Carpet");
        		map.put("magentacarpet", "Magenta Carpet");
        		map.put("purplecarpet", "Purple Carpet");
        		map.put("graycarpet", "Gray Carpet");
        		map.put("lightgraycarpet", "Light Gray Carpet");
        		map.put("pinkcarpet", "Pink Carpet");
        		map.put("cyancarpet", "Cyan Carpet");
        		map.put("blackcarpet", "Black Carpet");
        		map.put("browncarpet", "Brown Carpet");
        		map.put("orangecarpet", "Orange Carpet");
        		map.put("yellowcarpet", "Yellow Carpet");
        		
        		// Potion keys spell their modifiers as words: ii at the end for level two, splash
        		// and extended at the front. The language task parses these same words back out of
        		// the keys, so any new potion key must follow this spelling to be translated.
        		map.put("potionofhealing", "Potion Of Healing");
        		map.put("potionofhealingii", "Potion Of Healing (II)");
        		map.put("potionofslowness", "Potion Of Slowness");
        		map.put("potionofslownessii", "Potion Of Slowness (II)");
        		map.put("potionofnightvision", "Potion Of Nightvision");
        		map.put("potionofnightvisionii", "Potion Of Nightvision (II)");
        		map.put("potionofinvisibility", "Potion Of Invisibility");
        		map.put("potionofinvisibilityii", "Potion Of Invisibility (II)");
        		map.put("potionoffireresistance", "Potion Of Fireresistance");
        		map.put("potionoffireresistanceii", "Potion Of Fireresistance (II)");
        		map.put("potionofweakness", "Potion Of Weakness");
        		map.put("potionofweaknessii", "Potion Of Weakness (II)");
        		map.put("potionofregeneration", "Potion Of Regeneration");
        		map.put("potionofregenerationii", "Potion Of Regeneration (II)");
        		map.put("potionofpoison", "Potion Of Poison");
        		map.put("potionofpoisonii", "Potion Of Poison (II)");
        		map.put("potionofharming", "Potion Of Harming");
        		map.put("potionofharmingii", "Potion Of Harming (II)");
        		map.put("potionofstrength", "Potion Of Strength");
        		map.put("potionofstrengthii", "Potion Of Strength (II)");
        		map.put("potionofswiftness", "Potion Of Swiftness");
        		map.put("potionofswiftnessii", "Potion Of Swiftness (II)");
        		
        		// Each splash key is the plain potion key with splash in front, which is what the
        		// stripping in the language task relies on to find the base name.
        		map.put("splashpotionofhealing", "Splash Potion Of Healing");
        		map.put("splashpotionofhealingii", "Splash Potion Of Healing (II)");
        		map.put("splashpotionofslowness", "Splash Potion Of Slowness");
        		map.put("splashpotionofslownessii", "Splash Potion Of Slowness (II)");
        		map.put("splashpotionofnightvision", "Splash Potion Of Nightvision");
        		map.put("splashpotionofnightvisionii", "Splash Potion Of Nightvision (II)");
        		map.put("splashpotionofinvisibility", "Splash Potion Of Invisibility");
        		map.put("splashpotionofinvisibilityii", "Splash Potion Of Invisibility (II)");
        		map.put("splashpotionoffireresistance", "Splash Potion Of Fireresistance");
        		map.put("splashpotionoffireresistanceii", "Splash Potion Of Fireresistance (II)");
        		map.put("splashpotionofweakness", "Splash Potion Of Weakness");
        		map.put("splashpotionofweaknessii", "Splash Potion Of Weakness (II)");
        		map.put("splashpotionofregeneration", "Splash Potion Of Regeneration");
        		map.put("splashpotionofregenerationii", "Splash Potion Of Regeneration (II)");
        		map.put("splashpotionofpoison", "Splash Potion Of Poison");
        		map.put("splashpotionofpoisonii", "Splash Potion Of Poison (II)");
        		map.put("splashpotionofharming", "Splash Potion Of Harming");
        		map.put("splashpotionofharmingii", "Splash Potion Of Harming (II)");
        		map.put("splashpotionofstrength", "Splash Potion Of Strength");
        		map.put("splashpotionofstrengthii", "Splash Potion Of Strength (II)");
        		map.put("splashpotionofswiftness", "Splash Potion Of Swiftness");
        		map.put("splashpotionofswiftnessii", "Splash Potion Of Swiftness (II)");
        		
        		// The key is spelled akward. The language task matches exactly this spelling,
        		// ignoring case, and also strips it, so renaming the key would lose its translated
        		// name.
        		map.put("akwardpotion", "Awkward Potion");
        		
        		// Extended keys put extended before splash, and the language task adds Extended as
        		// the outermost word to match that order.
        		map.put("extendedsplashpotionofslowness", "Extended Splash Potion Of Slowness");
        		map.put("extendedsplashpotionofnightvision", "Extended Splash Potion Of Nightvision");
        		map.put("extendedsplashpotionofinvisibility", "Extended Splash Potion Of Invisibility");
        		map.put("extendedsplashpotionoffireresistance", "Extended Splash Potion Of Fireresistance");
        		map.put("extendedsplashpotionofweakness", "Extended Splash Potion Of Weakness");
        		map.put("extendedsplashpotionofregeneration", "Extended Splash Potion Of Regeneration");
        		map.put("extendedsplashpotionofpoison", "Extended Splash Potion Of Poison");
        		map.put("extendedsplashpotionofstrength", "Extended Splash Potion Of Strength");
        		map.put("extendedsplashpotionofswiftness", "Extended Splash Potion Of Swiftness");
        		
        		map.put("extendedpotionofslowness", "Extended Potion Of Slowness");
        		map.put("extendedpotionofnightvision", "Extended Potion Of Nightvision");
        		map.put("extendedpotionofinvisibility", "Extended Potion Of Invisibility");
        		map.put("extendedpotionoffireresistance", "Extended Potion Of Fireresistance");
        		map.put("extendedpotionofweakness", "Extended Potion Of Weakness");
        		map.put("extendedpotionofregeneration", "Extended Potion Of Regeneration");
        		map.put("extendedpotionofpoison", "Extended Potion Of Poison");
        		map.put("extendedpotionofstrength", "Extended Potion Of Strength");
        		map.put("extendedpotionofswiftness", "Extended Potion Of Swiftness");
        		
        		// slimeblock has only English text in translation, so it keeps this name unless a
        		// file contains that text as a key.
        		map.put("slimeblock", "Slime Block");
        		map.put("haybale", "Hay Bale");
        		map.put("redstainedclay", "Red Stained Clay");
        		map.put("greenstainedclay", "Green Stained Clay");
        		map.put("limestainedclay", "Lime Stained Clay");
        		map.put("bluestainedclay", "Blue Stained Clay");
        		map.put("lightbluestainedclay", "Light Blue Stained Clay");
        		map.put("magentastainedclay", "Magenta Stained Clay");
        		map.put("purplestainedclay", "Purple Stained Clay");
        		map.put("graystainedclay", "Gray Stained Clay");
        		map.put("lightgraystainedclay", "Light Gray Stained Clay");
        		map.put("pinkstainedclay", "Pink Stained Clay");
        		map.put("cyanstainedclay", "Cyan Stained Clay");
        		map.put("blackstainedclay", "Black Stained Clay");
        		map.put("brownstainedclay", "Brown Stained Clay");
        		map.put("orangestainedclay", "Orange Stained Clay");
        		map.put("yellowstainedclay", "Yellow Stained Clay");
        		map.put("redstainedglass", "Red Stained Glass");
        		map.put("greenstainedglass", "Green Stained Glass");
        		map.put("limestainedglass", "Lime Stained Glass");
        		map.put("bluestainedglass", "Blue Stained Glass");
        		map.put("lightbluestainedglass", "Light Blue Stained Glass");
        		map.put("magentastainedglass", "Magenta Stained Glass");
        		map.put("purplestainedglass", "Purple Stained Glass");
        		map.put("graystainedglass", "Gray Stained Glass");
        		map.put("lightgraystainedglass", "Light Gray Stained Glass");
        		map.put("pinkstainedglass", "Pink Stained Glass");
        		map.put("cyanstainedglass", "Cyan Stained Glass");
        		map.put("blackstainedglass", "Black Stained Glass");
        		map.put("brownstainedglass", "Brown Stained Glass");
        		map.put("orangestainedglass", "Orange Stained Glass");
        		map.put("yellowstainedglass", "Yellow Stained Glass");
        		map.put("redstainedglasspane", "Red Stained Glass Pane");
        		map.put("greenstainedglasspane", "Green Stained Glass Pane");
        		map.put("limestainedglasspane", "Lime Stained Glass Pane");
        		map.put("bluestainedglasspane", "Blue Stained Glass Pane");
        		map.put("lightbluestainedglasspane", "Light Blue Stained Glass Pane");
        		map.put("magentastainedglasspane", "Magenta Stained Glass Pane");
        		map.put("purplestainedglasspane", "Purple Stained Glass Pane");
        		map.put("graystainedglasspane", "Gray Stained Glass Pane");
        		map.put("lightgraystainedglasspane", "Light Gray Stained Glass Pane");
        		map.put("pinkstainedglasspane", "Pink Stained Glass Pane");
        		map.put("cyanstainedglasspane", "Cyan Stained Glass Pane");
        		map.put("blackstainedglasspane", "Black Stained Glass Pane");
        		map.put("brownstainedglasspane", "Brown Stained Glass Pane");
        		map.put("orangestainedglasspane", "Orange Stained Glass Pane");
        		map.put("yellowstainedglasspane", "Yellow Stained Glass Pane");
        		map.put("stonesword", "Stone Sword");
        		map.put("chiseledsandstone", "Chiseled Sandstone");
        		map.put("smoothsandstone", "Smooth Sandstone");
        		map.put("redsand", "Red Sand");
        		map.put("acaciawood", "Acacia Wood");
        		map.put("acaciaplank", "Acacia Plank");
        		map.put("acaciastair", "Acacia Stairs");
        		map.put("acaciaslab", "Acacia Slab");
        		map.put("darkoakwood", "Dark Oak Wood");
        		map.put("darkoakplank", "Dark Oak Plank");
        		map.put("darkoakslab", "Dark Oak Slab");
        		map.put("darkoakstair", "Dark Oak Stairs");
        		map.put("mossystonebrick", "Mossy Stone Brick");
        		map.put("crackedstonebrick", "Cracked Stone Brick");
        		map.put("chiseledstonebrick", "Chiseled Stone Brick");
        		map.put("chiseledquartz", "Chiseled Quartz Block");
        		map.put("pillarquartz", "Pillar Quartz Block");
        		map.put("acaciasapling", "Acacia Sapling");
        		map.put("darkoaksapling", "Dark Oak Sapling");
        		map.put("granite", "Granite");
        		map.put("polishedgranite", "Polished Granite");
        		map.put("andeside", "Andesite");
        		map.put("polishedandeside", "Polished Andesite");
        		map.put("diorite", "Diorite");
        		map.put("polisheddiorite", "Polished Diorite");
        		
        		// Water breathing appears in four forms here, but translation holds only the plain
        		// one. The splash and extended forms therefore stay English after a language is
        		// applied.
        		map.put("potionofwaterbreathing", "Potion Of Waterbreathing");
        		map.put("splashpotionofwaterbreathing", "Splash Potion Of Waterbreathing");
        		map.put("extendedpotionofwaterbreathing", "Extended Potion Of Waterbreathing");
        		map.put("extendedsplashpotionofwaterbreathing", "Extended Splash Potion Of Waterbreathing");
        	}
        };
	}
	
	/**
	 * Returns a task that maps each image key to the language-file key naming it. The language
	 * constructor runs it before parsing the file; the no-argument constructor never queues it.
	 */
	private Runnable setupLanguages(){
		
		return new Runnable() {
        	public void run()
        	{
        		// Values beginning with item. or tile. are looked up directly in the parsed
        		// language file. Whether a value exists there depends only on the file's contents.
        		translation.put("apple", "item.apple.name");
        		translation.put("arrow", "item.arrow.name");
        		translation.put("blazerod", "item.blazeRod.name");
        		translation.put("bluedye", "item.dyePowder.blue.name");
        		translation.put("bone", "item.bone.name");
        		translation.put("bonemeal", "item.dyePowder.white.name");
        		translation.put("book", "item.book.name");
        		translation.put("bow", "item.bow.name");
        		translation.put("bowl", "item.bowl.name");
        		translation.put("bread", "item.bread.name");
        		translation.put("bucket", "item.bucket.name");
        		translation.put("chainmailboots", "item.bootsChain.name");
        		translation.put("chainmailchestplate", "item.chestplateChain.name");
        		translation.put("chainmailhelmet", "item.helmetChain.name");
        		translation.put("chainmailpants", "item.leggingsChain.name");
        		translation.put("claybrickitem", "item.brick.name");
        		translation.put("clayitem", "item.clay.name");
        		translation.put("coal", "item.coal.name");
        		translation.put("cocoabeans", "item.dyePowder.brown.name");
        		translation.put("compass", "item.compass.name");
        		translation.put("cookedfish", "item.fish.cod.cooked.name");
        		translation.put("diamond", "item.diamond.name");
        		translation.put("diamondaxe", "item.hatchetDiamond.name");
        		translation.put("diamondboots", "item.bootsDiamond.name");
        		translation.put("diamondchestplate", "item.chestplateDiamond.name");
        		translation.put("diamondhelmet", "item.helmetDiamond.name");
        		translation.put("diamondhoe", "item.hoeDiamond.name");
        		translation.put("diamondhorsearmour", "item.horsearmordiamond.name");
        		translation.put("diamondpants", "item.leggingsDiamond.name");
        		translation.put("diamondpickaxe", "item.pickaxeDiamond.name");
        		translation.put("diamondspade", "item.shovelDiamond.name");
        		translation.put("diamondsword", "item.swordDiamond.name");
        		translation.put("stonesword", "item.swordStone.name");
        		translation.put("egg", "item.egg.name");
        		translation.put("feather", "item.feather.name");
        		translation.put("fish", "item.fish.cod.raw.name");
        		translation.put("fishingrod", "item.fishingRod.name");
        		translation.put("flint", "item.flint.name");
        		translation.put("flintandsteel", "item.flintAndSteel.name");
        		translation.put("glowstonedust", "item.yellowDust.name");
        		translation.put("golddisc", "item.record.name");
        		translation.put("goldenapple", "item.appleGold.name");
        		translation.put("goldingot", "item.ingotGold.name");
        		translation.put("goldaxe", "item.hatchetGold.name");
        		translation.put("goldboots", "item.bootsGold.name");
        		translation.put("goldchestplate", "item.chestplateGold.name");
        		translation.put("goldhelmet", "item.helmetGold.name");
        		translation.put("goldhoe", "item.hoeGold.name");
        		translation.put("goldhorsearmour", "item.horsearmorgold.name");
        		translation.put("goldpants", "item.leggingsGold.name");
        		translation.put("goldpickaxe", "item.pickaxeGold.name");
        		translation.put("goldspade", "item.shovelGold.name");
        		translation.put("goldsword", "item.swordGold.name");
        		translation.put("greendisc", "item.record.name");
        		translation.put("gunpowder", "item.sulphur.name");
        		translation.put("ironpickaxe", "item.pickaxeIron.name");
        		translation.put("ironhoe", "item.hoeIron.name");
        		translation.put("ironspade", "item.shovelIron.name");
        		translation.put("ironaxe", "item.hatchetIron.name");
        		translation.put("ironboots", "item.bootsIron.name");
        		translation.put("ironchestplate", "item.chestplateIron.name");
        		translation.put("ironhelmet", "item.helmetIron.name");
        		translation.put("ironhorsearmour", "item.horsearmormetal.name");
        		translation.put("ironingot", "item.ingotIron.name");
        		translation.put("ironpants", "item.leggingsIron.name");
        		translation.put("ironsword", "item.swordIron.name");
        		translation.put("lavabucket", "item.bucketLava.name");
        		translation.put("leather", "item.leather.name");
        		translation.put("leatherboots", "item.bootsCloth.name");
        		translation.put("leatherchestplate", "item.chestplateCloth.name");
        		translation.put("leatherhelmet", "item.helmetCloth.name");
        		translation.put("leatherpants", "item.leggingsCloth.name");
        		translation.put("milkbucket", "item.milk.name");
        		translation.put("mushroomstew", "item.mushroomStew.name");
        		translation.put("painting", "item.painting.name");
        		translation.put("paper", "item.paper.name");
        		translation.put("porkchop", "item.porkchopRaw.name");
        		translation.put("redstone", "item.redstone.name");
        		translation.put("seeds", "item.seeds.name");
        		translation.put("slimeball", "item.slimeball.name");
        		translation.put("snowball", "item.snowball.name");
        		translation.put("stick", "item.stick.name");
        		translation.put("stoneaxe", "item.hatchetStone.name");
        		translation.put("stonehoe", "item.hoeStone.name");
        		translation.put("stonepickaxe", "item.pickaxeStone.name");
        		translation.put("stonespade", "item.shovelStone.name");
        		translation.put("string", "item.string.name");
        		translation.put("sugarcane", "item.reeds.name");
        		translation.put("clock", "item.clock.name");
        		translation.put("waterbucket", "item.bucketWater.name");
        		translation.put("wheat", "item.wheat.name");
        		translation.put("woodaxe", "item.hatchetWood.name");
        		translation.put("woodhoe", "item.hoeWood.name");
        		translation.put("woodpickaxe", "item.pickaxeWood.name");
        		translation.put("woodspade", "item.shovelWood.name");
        		translation.put("woodsword", "item.swordWood.name");
        		
        		// Several families share a dotted prefix and differ in the last part, such as
        		// tile.sapling.oak and tile.sapling.spruce, so a new variant needs its own exact
        		// file key.
        		translation.put("oaksapling", "tile.sapling.oak.name");
        		translation.put("sprucesapling", "tile.sapling.spruce.name");
        		translation.put("birchsapling", "tile.sapling.birch.name");
        		translation.put("junglesapling", "tile.sapling.jungle.name");
        		
        		translation.put("stone", "tile.stone.name");
        		translation.put("grass", "tile.grass.name");
        		translation.put("dirt", "tile.dirt.default.name");
        		translation.put("cobblestone", "tile.stonebrick.name");
        		translation.put("oakplank", "tile.wood.oak.name");
        		translation.put("spruceplank", "tile.wood.spruce.name");
        		translation.put("birchplank", "tile.wood.birch.name");
        		translation.put("jungleplank", "tile.wood.jungle.name");
        		translation.put("bedrock", "tile.bedrock.name");
        		translation.put("water", "tile.water.name");
        		translation.put("lava", "tile.lava.name");
        		translation.put("sand", "tile.sand.default.name");
        		translation.put("gravel", "tile.gravel.name");
        		translation.put("goldore", "tile.oreGold.name");
        		translation.put("ironore", "tile.oreIron.name");
        		translation.put("coalore", "tile.oreCoal.name");
        		translation.put("oakwood", "tile.log.oak.name");
        		translation.put("sprucewood", "tile.log.spruce.name");
        		translation.put("birchwood", "tile.log.birch.name");
        		translation.put("junglewood", "tile.log.jungle.name");
        		translation.put("oakleaves", "tile.leaves.oak.name");
        		translation.put("spruceleaves", "tile.leaves.spruce.name");
        		translation.put("birchleaves", "tile.leaves.birch.name");
        		translation.put("jungleleaves", "tile.leaves.jungle.name");
        		translation.put("sponge", "tile.sponge.name");
        		translation.put("glass", "tile.glass.name");
        		translation.put("lapisore", "tile.oreLapis.name");
        		translation.put("lapisblock", "tile.blockLapis.name");
        		translation.put("dispenser", "tile.dispenser.name");
        		translation.put("sandstone", "tile.sandStone.name");
        		translation.put("noteblock", "tile.musicBlock.name");
        		translation.put("stickypiston", "tile.pistonStickyBase.name");
        		translation.put("piston", "tile.pistonBase.name");
        		translation.put("wool", "tile.cloth.name");
        		translation.put("goldblock", "tile.blockGold.name");
        		translation.put("ironblock", "tile.blockIron.name");
        		translation.put("stoneslab", "tile.stoneSlab.stone.name");
        		translation.put("sandstoneslab", "tile.stoneSlab.sand.name");
        		translation.put("cobblestoneslab", "tile.stoneSlab.cobble.name");
        		translation.put("brickslab", "tile.stoneSlab.brick.name");
        		translation.put("stonebrickslab", "tile.stoneSlab.smoothStoneBrick.name");
        		translation.put("netherbrickslab", "tile.stoneSlab.netherBrick.name");
        		translation.put("quartzslab", "tile.stoneSlab.quartz.name");
        		translation.put("brick", "tile.brick.name");
        		translation.put("tnt", "tile.tnt.name");
        		translation.put("bookcase", "tile.bookshelf.name");
        		translation.put("mossycobblestone", "tile.stoneMoss.name");
        		translation.put("obsidian", "tile.obsidian.name");
        		translation.put("torch", "tile.torch.name");
        		translation.put("spawner", "tile.mobSpawner.name");
        		translation.put("chest", "tile.chest.name");
        		translation.put("diamondore", "tile.oreDiamond.name");
        		translation.put("diamondblock", "tile.blockDiamond.name");
        		translation.put("craftingtable", "tile.workbench.name");
        		translation.put("furnace", "tile.furnace.name");
        		translation.put("cobblestonestair", "tile.stairsStone.name");
        		translation.put("lever", "tile.lever.name");
        		translation.put("stonepressureplate", "tile.pressurePlate.name");
        		// Both pressure plate keys point at the same language key, so once a language is
        		// applied they show identical text, even though their English names differ.
        		translation.put("oakpressureplate", "tile.pressurePlate.name");

        		translation.put("redstoneore", "tile.oreRedstone.name");
        		translation.put("redstonetorch", "tile.notGate.name");
        		translation.put("stonebutton", "tile.button.name");
        		translation.put("snowlayer", "tile.snow.name");
        		translation.put("ice", "tile.ice.name");
        		// snowlayer and snowblock share tile.snow.name, so both show the same name after
        		// translation.
        		translation.put("snowblock", "tile.snow.name");
        		translation.put("cactus", "tile.cactus.name");
        		translation.put("clay", "tile.clay.name");
        		translation.put("jukebox", "tile.jukebox.name");
        		translation.put("oakfence", "tile.fence.name");

        		translation.put("pumpkin", "tile.pumpkin.name");
        		translation.put("netherrack", "tile.hellrock.name");
        		translation.put("soulsand", "tile.hellsand.name");
        		translation.put("glowstone", "tile.lightgem.name");
        		translation.put("pumpkinlit", "tile.litpumpkin.name");

        		translation.put("vines", "tile.vine.name");
        		translation.put("oaktrapdoor", "tile.trapdoor.name");
        		translation.put("mushroomblock", "tile.mushroom.name");
        		translation.put("ironbars", "tile.fenceIron.name");
        		translation.put("glasspane", "tile.thinGlass.name");
        		// All the mushroom entries, blocks and single mushrooms alike, point at
        		// tile.mushroom.name and end up with one shared translated name.
        		translation.put("brownmushroomblock", "tile.mushroom.name");
        		translation.put("redmushroomblock", "tile.mushroom.name");
        		translation.put("fencegate", "tile.fenceGate.name");
        		translation.put("brickstair", "tile.stairsBrick.name");
        		translation.put("stonebrickstair", "tile.stairsStoneBrickSmooth.name");
        		translation.put("stonebrick", "tile.stonebricksmooth.default.name");
        		translation.put("mycilium", "tile.mycel.name");
        		translation.put("netherbrick", "tile.netherBrick.name");
        		translation.put("netherbrickfence", "tile.netherFence.name");
        		translation.put("netherbrickstair", "tile.stairsNetherBrick.name");
        		translation.put("enchantingtable", "tile.enchantmentTable.name");
        		translation.put("endstone", "tile.whiteStone.name");
        		translation.put("dragonegg", "tile.dragonEgg.name");
        		translation.put("redstonelamp", "tile.redstoneLight.name");
        		translation.put("oakslab", "tile.woodSlab.oak.name");
        		translation.put("spruceslab", "tile.woodSlab.spruce.name");
        		translation.put("birchslab", "tile.woodSlab.birch.name");
        		translation.put("jungleslab", "tile.woodSlab.jungle.name");
        		translation.put("sandstonestair", "tile.stairsSandStone.name");
        		translation.put("emeraldore", "tile.oreEmerald.name");
        		translation.put("enderchest", "tile.enderChest.name");
        		translation.put("tripwire", "tile.tripWireSource.name");
        		translation.put("emeraldblock", "tile.blockEmerald.name");
        		translation.put("oakstair", "tile.stairsWood.name");
        		translation.put("sprucestair", "tile.stairsWoodSpruce.name");
        		translation.put("birchstair", "tile.stairsWoodBirch.name");
        		translation.put("junglestair", "tile.stairsWoodJungle.name");
        		translation.put("beacon", "tile.beacon.name");
        		translation.put("cobblestonefence", "tile.cobbleWall.normal.name");
        		translation.put("mossycobblestonefence", "tile.cobbleWall.mossy.name");
        		translation.put("oakbutton", "tile.button.name");
        		translation.put("lilypad", "tile.waterlily.name");
        		// The plain stainedclay, stainedglass, stainedglasspane and carpet keys use the
        		// white variant's language key.
        		translation.put("stainedclay", "tile.clayHardenedStained.white.name");
        		translation.put("hardenedclay", "tile.clayHardened.name");
        		translation.put("packedice", "tile.icePacked.name");
        		translation.put("trappedchest", "tile.chestTrap.name");
        		translation.put("goldpressureplate", "tile.weightedPlate_light.name");
        		translation.put("ironpressureplate", "tile.weightedPlate_heavy.name");
        		translation.put("daylightsensor", "tile.daylightDetector.name");
        		translation.put("redstoneblock", "tile.blockRedstone.name");
        		translation.put("quartzore", "tile.netherquartz.name");
        		translation.put("hopper", "tile.hopper.name");
        		translation.put("quartzblock", "tile.quartzBlock.default.name");
        		translation.put("quartzstair", "tile.stairsQuartz.name");
        		translation.put("rail", "tile.rail.name");
        		translation.put("melon", "tile.melon.name");
        		translation.put("poweredrail", "tile.goldenRail.name");
        		translation.put("detectorrail", "tile.detectorRail.name");
        		translation.put("cobweb", "tile.web.name");
        		translation.put("ladder", "tile.ladder.name");
        		translation.put("stainedglass", "tile.stainedGlass.white.name");
        		translation.put("anvil", "tile.anvil.name");
        		translation.put("activatorrail", "tile.activatorRail.name");
        		translation.put("dropper", "tile.dropper.name");
        		translation.put("stainedglasspane", "tile.thinStainedGlass.white.name");
        		translation.put("carpet", "tile.woolCarpet.white.name");
        		translation.put("coalblock", "tile.blockCoal.name");
        		translation.put("charcoal", "item.charcoal.name");
        		translation.put("cactusgreen", "item.dyePowder.green.name");
        		translation.put("quartz", "item.netherquartz.name");
        		translation.put("emerald", "item.emerald.name");
        		translation.put("potato", "item.potato.name");
        		translation.put("endportal", "tile.endPortalFrame.name");
        		translation.put("cookedpotato", "item.potatoBaked.name");
        		translation.put("cookedsalmon", "item.fish.salmon.cooked.name");
        		translation.put("salmon", "item.fish.salmon.raw.name");
        		translation.put("cookedchicken", "item.chickenCooked.name");
        		translation.put("chicken", "item.chickenRaw.name");
        		translation.put("steak", "item.beefCooked.name");
        		translation.put("beef", "item.beefRaw.name");
        		translation.put("cookedporkchop", "item.porkchopCooked.name");
        		translation.put("netherbrickitem", "item.netherbrick.name");
        		translation.put("sign", "tile.sign.name");
        		translation.put("oakdoor", "tile.doorWood.name");
        		translation.put("minecart", "item.minecart.name");
        		translation.put("hopperminecart", "item.minecartHopper.name");
        		translation.put("chestminecart", "item.minecartChest.name");
        		translation.put("furnaceminecart", "item.minecartFurnace.name");
        		translation.put("saddle", "item.saddle.name");
        		translation.put("irondoor", "item.doorIron.name");
        		translation.put("boat", "item.boat.name");
        		translation.put("netherward", "tile.netherStalk.name");
        		translation.put("clownfish", "item.fish.clownfish.raw.name");
        		translation.put("pufferfish", "item.fish.pufferfish.raw.name");
        		translation.put("inksac", "item.dyePowder.black.name");
        		translation.put("graydye", "item.dyePowder.gray.name");
        		translation.put("lightgraydye", "item.dyePowder.silver.name");
        		translation.put("orangedye", "item.dyePowder.orange.name");
        		translation.put("rosereddye", "item.dyePowder.red.name");
        		translation.put("purpledye", "item.dyePowder.purple.name");
        		translation.put("cyandye", "item.dyePowder.cyan.name");
        		translation.put("pinkdye", "item.dyePowder.pink.name");
        		translation.put("limedye", "item.dyePowder.lime.name");
        		translation.put("yellowdye", "item.dyePowder.yellow.name");
        		translation.put("lightbluedye", "item.dyePowder.lightBlue.name");
        		translation.put("magentadye", "item.dyePowder.magenta.name");
        		translation.put("cake", "item.cake.name");
        		translation.put("sugar", "item.sugar.name");
        		translation.put("bed", "item.bed.name");
        		translation.put("redstonerepeater", "item.diode.name");
        		translation.put("cookie", "item.cookie.name");
        		translation.put("brewingstand", "item.brewingStand.name");
        		translation.put("flowerpot", "item.flowerPot.name");
        		translation.put("carrot", "item.carrots.name");
        		translation.put("redstonecomparator", "item.comparator.name");
        		translation.put("emptymap", "item.emptyMap.name");
        		translation.put("shears", "item.shears.name");
        		translation.put("melonslice", "item.melon.name");
        		translation.put("pumpkinseeds", "item.seeds_pumpkin.name");
        		translation.put("melonseeds", "item.seeds_melon.name");
        		translation.put("rottenflesh", "item.rottenFlesh.name");
        		translation.put("enderpearl", "item.enderPearl.name");
        		translation.put("ghasttear", "item.ghastTear.name");
        		translation.put("goldnugget", "item.goldNugget.name");
        		translation.put("waterbottle", "item.emptyPotion.name");
        		translation.put("bottle", "item.glassBottle.name");
        		translation.put("spidereye", "item.spiderEye.name");
        		translation.put("fermentedspidereye", "item.fermentedSpiderEye.name");
        		translation.put("blazepowder", "item.blazePowder.name");
        		translation.put("magmacream", "item.magmaCream.name");
        		translation.put("eyeofender", "item.eyeOfEnder.name");
        		translation.put("glisteringmelon", "item.speckledMelon.name");
        		translation.put("firecharge", "item.fireball.name");
        		translation.put("bookandquill", "item.writingBook.name");
        		translation.put("writtenbook", "item.writtenBook.name");
        		translation.put("itemframe", "item.frame.name");
        		translation.put("goldencarrot", "item.carrotGolden.name");
        		translation.put("carrotonastick", "item.carrotOnAStick.name");
        		translation.put("netherstar", "item.netherStar.name");
        		translation.put("pumpkinpie", "item.pumpkinPie.name");
        		translation.put("firework", "item.fireworks.name");
        		translation.put("fireworkstar", "item.fireworksCharge.name");
        		translation.put("lead", "item.leash.name");
        		translation.put("nametag", "item.nameTag.name");
        		
        		translation.put("cauldron", "tile.cauldron.name");
        		translation.put("podzol", "tile.dirt.podzol.name");
        		translation.put("brownmushroom", "tile.mushroom.name");
        		translation.put("redmushroom", "tile.mushroom.name");
        		translation.put("dandelion", "tile.flower1.dandelion.name");
        		translation.put("poppy", "tile.flower2.poppy.name");
        		translation.put("blueorchid", "tile.flower2.blueOrchid.name");
        		translation.put("allium", "tile.flower2.allium.name");
        		translation.put("azurebluet", "tile.flower2.houstonia.name");
        		translation.put("orangetulip", "tile.flower2.tulipOrange.name");
        		translation.put("whitetulip", "tile.flower2.tulipWhite.name");
        		translation.put("pinktulip", "tile.flower2.tulipPink.name");
        		translation.put("redtulip", "tile.flower2.tulipRed.name");
        		translation.put("oxeyedaisy", "tile.flower2.oxeyeDaisy.name");
        		
        		translation.put("sunflower", "tile.doublePlant.sunflower.name");
        		translation.put("lilac", "tile.doublePlant.syringa.name");
        		translation.put("rosebush", "tile.doublePlant.rose.name");
        		translation.put("peony", "tile.doublePlant.paeonia.name");
        		
        		translation.put("redwool", "tile.cloth.red.name");
        		translation.put("greenwool", "tile.cloth.green.name");
        		translation.put("limewool", "tile.cloth.lime.name");
        		translation.put("bluewool", "tile.cloth.blue.name");
        		translation.put("lightbluewool", "tile.cloth.lightBlue.name");
        		translation.put("magentawool", "tile.cloth.magenta.name");
        		translation.put("purplewool", "tile.cloth.purple.name");
        		translation.put("graywool", "tile.cloth.gray.name");
        		translation.put("lightgraywool", "tile.cloth.silver.name");
        		translation.put("pinkwool", "tile.cloth.pink.name");
        		translation.put("cyanwool", "tile.cloth.cyan.name");
        		translation.put("blackwool", "tile.cloth.black.name");
        		translation.put("brownwool", "tile.cloth.brown.name");
        		translation.put("orangewool", "tile.cloth.orange.name");
        		translation.put("yellowwool", "tile.cloth.yellow.name");
        		
        		translation.put("redcarpet", "tile.woolCarpet.red.name");
        		translation.put("greencarpet", "tile.woolCarpet.green.name");
        		translation.put("limecarpet", "tile.woolCarpet.lime.name");
        		translation.put("bluecarpet", "tile.woolCarpet.blue.name");
        		translation.put("lightbluecarpet", "tile.woolCarpet.lightBlue.name");
        		translation.put("magentacarpet", "tile.woolCarpet.magenta.name");
        		translation.put("purplecarpet", "tile.woolCarpet.purple.name");
        		translation.put("graycarpet", "tile.woolCarpet.gray.name");
        		translation.put("lightgraycarpet", "tile.woolCarpet.silver.name");
        		translation.put("pinkcarpet", "tile.woolCarpet.pink.name");
        		translation.put("cyancarpet", "tile.woolCarpet.cyan.name");
        		translation.put("blackcarpet", "tile.woolCarpet.black.name");
        		translation.put("browncarpet", "tile.woolCarpet.brown.name");
        		translation.put("orangecarpet", "tile.woolCarpet.orange.name");
        		translation.put("yellowcarpet", "tile.woolCarpet.yellow.name");
        		
        		// Base potion entries point at .postfix keys. The language task reaches these
        		// directly for unmodified potions, and through the stripped name for each
        		// level-two, splash or extended potion key.
        		translation.put("potionofhealing", "potion.heal.postfix");
        		// Level-two, splash and extended entries hold English text rather than a file key.
        		// Their translated names come from the base entry via stripping, not from this
        		// value.
        		translation.put("potionofhealingii", "Potion Of Healing (II)");
        		translation.put("potionofslowness", "potion.moveSlowdown.postfix");
        		translation.put("potionofslownessii", "Potion Of Slowness (II)");
        		translation.put("potionofnightvision", "potion.nightVision.postfix");
        		translation.put("potionofnightvisionii", "Potion Of Nightvision (II)");
        		translation.put("potionofinvisibility", "potion.invisibility.postfix");
        		translation.put("potionofinvisibilityii", "Potion Of Invisibility (II)");
        		translation.put("potionoffireresistance", "potion.fireResistance.postfix");
        		translation.put("potionoffireresistanceii", "Potion Of Fireresistance (II)");
        		translation.put("potionofweakness", "potion.weakness.postfix");
        		translation.put("potionofweaknessii", "Potion Of Weakness (II)");
        		translation.put("potionofregeneration", "potion.regeneration.postfix");
        		translation.put("potionofregenerationii", "Potion Of Regeneration (II)");
        		translation.put("potionofpoison", "potion.poison.postfix");
        		translation.put("potionofpoisonii", "Potion Of Poison (II)");
        		translation.put("potionofharming", "potion.harm.postfix");
        		translation.put("potionofharmingii", "Potion Of Harming (II)");
        		translation.put("potionofstrength", "potion.damageBoost.postfix");
        		translation.put("potionofstrengthii", "Potion Of Strength (II)");
        		translation.put("potionofswiftness", "potion.moveSpeed.postfix");
        		translation.put("potionofswiftnessii", "Potion Of Swiftness (II)");
        		
        		translation.put("splashpotionofhealing", "Splash Potion Of Healing");
        		translation.put("splashpotionofhealingii", "Splash Potion Of Healing (II)");
        		translation.put("splashpotionofslowness", "Splash Potion Of Slowness");
        		translation.put("splashpotionofslownessii", "Splash Potion Of Slowness (II)");
        		translation.put("splashpotionofnightvision", "Splash Potion Of Nightvision");
        		translation.put("splashpotionofnightvisionii", "Splash Potion Of Nightvision (II)");
        		translation.put("splashpotionofinvisibility", "Splash Potion Of Invisibility");
        		translation.put("splashpotionofinvisibilityii", "Splash Potion Of Invisibility (II)");
        		translation.put("splashpotionoffireresistance", "Splash Potion Of Fireresistance");
        		translation.put("splashpotionoffireresistanceii", "Splash Potion Of Fireresistance (II)");
        		translation.put("splashpotionofweakness", "Splash Potion Of Weakness");
        		translation.put("splashpotionofweaknessii", "Splash Potion Of Weakness (II)");
        		translation.put("splashpotionofregeneration", "Splash Potion Of Regeneration");
        		translation.put("splashpotionofregenerationii", "Splash Potion Of Regeneration (II)");
        		translation.put("splashpotionofpoison", "Splash Potion Of Poison");
        		translation.put("splashpotionofpoisonii", "Splash Potion Of Poison (II)");
        		translation.put("splashpotionofharming", "Splash Potion Of Harming");
        		translation.put("splashpotionofharmingii", "Splash Potion Of Harming (II)");
        		translation.put("splashpotionofstrength", "Splash Potion Of Strength");
        		translation.put("splashpotionofstrengthii", "Splash Potion Of Strength (II)");
        		translation.put("splashpotionofswiftness", "Splash Potion Of Swiftness");
        		translation.put("splashpotionofswiftnessii", "Splash Potion Of Swiftness (II)");
        		
        		// The value is English text. The translated name for this key is assembled from
        		// potion.prefix.awkward and item.potion.name instead.
        		translation.put("akwardpotion", "Awkward Potion");
        		
        		translation.put("extendedsplashpotionofslowness", "Extended Splash Potion Of Slowness");
        		translation.put("extendedsplashpotionofnightvision", "Extended Splash Potion Of Nightvision");
        		translation.put("extendedsplashpotionofinvisibility", "Extended Splash Potion Of Invisibility");
        		translation.put("extendedsplashpotionoffireresistance", "Extended Splash Potion Of Fireresistance");
        		translation.put("extendedsplashpotionofweakness", "Extended Splash Potion Of Weakness");
        		translation.put("extendedsplashpotionofregeneration", "Extended Splash Potion Of Regeneration");
        		translation.put("extendedsplashpotionofpoison", "Extended Splash Potion Of Poison");
        		translation.put("extendedsplashpotionofstrength", "Extended Splash Potion Of Strength");
        		translation.put("extendedsplashpotionofswiftness", "Extended Splash Potion Of Swiftness");
        		
        		translation.put("extendedpotionofslowness", "Extended Potion Of Slowness");
        		translation.put("extendedpotionofnightvision", "Extended Potion Of Nightvision");
        		translation.put("extendedpotionofinvisibility", "Extended Potion Of Invisibility");
        		translation.put("extendedpotionoffireresistance", "Extended Potion Of Fireresistance");
        		translation.put("extendedpotionofweakness", "Extended Potion Of Weakness");
        		translation.put("extendedpotionofregeneration", "Extended Potion Of Regeneration");
        		translation.put("extendedpotionofpoison", "Extended Potion Of Poison");
        		translation.put("extendedpotionofstrength", "Extended Potion Of Strength");
        		translation.put("extendedpotionofswiftness", "Extended Potion Of Swiftness");
        		
        		// Slime Block is English text, not a file key, so slimeblock is translated only if
        		// a file defines that exact text as a key.
        		translation.put("slimeblock", "Slime Block");
        		translation.put("haybale", "tile.hayBlock.name");
        		translation.put("redstainedclay", "tile.clayHardenedStained.red.name");
        		translation.put("greenstainedclay", "tile.clayHardenedStained.green.name");
        		translation.put("limestainedclay", "tile.clayHardenedStained.lime.name");
        		translation.put("bluestainedclay", "tile.clayHardenedStained.blue.name");
        		translation.put("lightbluestainedclay", "tile.clayHardenedStained.lightBlue.name");
        		translation.put("magentastainedclay", "tile.clayHardenedStained.magenta.name");
        		translation.put("purplestainedclay", "tile.clayHardenedStained.purple.name");
        		translation.put("graystainedclay", "tile.clayHardenedStained.gray.name");
        		translation.put("lightgraystainedclay", "tile.clayHardenedStained.silver.name");
        		translation.put("pinkstainedclay", "tile.clayHardenedStained.pink.name");
        		translation.put("cyanstainedclay", "tile.clayHardenedStained.cyan.name");
        		translation.put("blackstainedclay", "tile.clayHardenedStained.black.name");
        		translation.put("brownstainedclay", "tile.clayHardenedStained.brown.name");
        		translation.put("orangestainedclay", "tile.clayHardenedStained.orange.name");
        		translation.put("yellowstainedclay", "tile.clayHardenedStained.yellow.name");
        		translation.put("redstainedglass", "tile.stainedGlass.red.name");
        		translation.put("greenstainedglass", "tile.stainedGlass.green.name");
        		translation.put("limestainedglass", "tile.stainedGlass.lime.name");
        		translation.put("bluestainedglass", "tile.stainedGlass.blue.name");
        		translation.put("lightbluestainedglass", "tile.stainedGlass.lightBlue.name");
        		translation.put("magentastainedglass", "tile.stainedGlass.magenta.name");
        		translation.put("purplestainedglass", "tile.stainedGlass.purple.name");
        		translation.put("graystainedglass", "tile.stainedGlass.gray.name");
        		translation.put("lightgraystainedglass", "tile.stainedGlass.silver.name");
        		translation.put("pinkstainedglass", "tile.stainedGlass.pink.name");
        		translation.put("cyanstainedglass", "tile.stainedGlass.cyan.name");
        		translation.put("blackstainedglass", "tile.stainedGlass.black.name");
        		translation.put("brownstainedglass", "tile.stainedGlass.brown.name");
        		translation.put("orangestainedglass", "tile.stainedGlass.orange.name");
        		translation.put("yellowstainedglass", "tile.stainedGlass.yellow.name");
        		translation.put("redstainedglasspane", "tile.thinStainedGlass.red.name");
        		translation.put("greenstainedglasspane", "tile.thinStainedGlass.green.name");
        		translation.put("limestainedglasspane", "tile.thinStainedGlass.lime.name");
        		translation.put("bluestainedglasspane", "tile.thinStainedGlass.blue.name");
        		translation.put("lightbluestainedglasspane", "tile.thinStainedGlass.lightBlue.name");
        		translation.put("magentastainedglasspane", "tile.thinStainedGlass.magenta.name");
        		translation.put("purplestainedglasspane", "tile.thinStainedGlass.purple.name");
        		translation.put("graystainedglasspane", "tile.thinStainedGlass.gray.name");
        		translation.put("lightgraystainedglasspane", "tile.thinStainedGlass.silver.name");
        		translation.put("pinkstainedglasspane", "tile.thinStainedGlass.pink.name");
        		translation.put("cyanstainedglasspane", "tile.thinStainedGlass.cyan.name");
        		translation.put("blackstainedglasspane", "tile.thinStainedGlass.black.name");
        		translation.put("brownstainedglasspane", "tile.thinStainedGlass.brown.name");
        		translation.put("orangestainedglasspane", "tile.thinStainedGlass.orange.name");
        		translation.put("yellowstainedglasspane", "tile.thinStainedGlass.yellow.name");
        		translation.put("chiseledsandstone", "tile.sandStone.chiseled.name");
        		translation.put("smoothsandstone", "tile.sandStone.smooth.name");
        		translation.put("redsand", "tile.sand.red.name");
        		translation.put("acaciawood", "tile.log.acacia.name");
        		translation.put("acaciaplank", "tile.wood.acacia.name");
        		translation.put("acaciastair", "tile.stairsWoodAcacia.name");
        		translation.put("acaciaslab", "tile.woodSlab.acacia.name");
        		translation.put("darkoakwood", "tile.log.big_oak.name");
        		translation.put("darkoakplank", "tile.wood.big_oak.name");
        		translation.put("darkoakslab", "tile.woodSlab.big_oak.name");
        		translation.put("darkoakstair", "tile.stairsWoodDarkOak.name");
        		translation.put("mossystonebrick", "tile.stonebricksmooth.mossy.name");
        		translation.put("crackedstonebrick", "tile.stonebricksmooth.cracked.name");
        		translation.put("chiseledstonebrick", "tile.stonebricksmooth.chiseled.name");
        		translation.put("chiseledquartz", "tile.quartzBlock.chiseled.name");
        		translation.put("pillarquartz", "tile.quartzBlock.lines.name");
        		translation.put("acaciasapling", "tile.sapling.acacia.name");
        		translation.put("darkoaksapling", "tile.sapling.roofed_oak.name");
        		
        		// Only the plain water breathing potion has an entry here; its splash and extended
        		// forms in map have none.
        		translation.put("potionofwaterbreathing", "potion.waterBreathing.postfix");
        	}
        };
	}
	
	/**
	 * Returns a task that fills localeToString. The size check inside makes the task do nothing
	 * after its first run, so both constructors can queue it on every call.
	 */
	private Runnable setupLanguageMap(){
		
		return new Runnable() {
        	public void run()
        	{
        		// Entries are added only into an empty table, so repeated constructions never
        		// rewrite the locale ids.
        		if(localeToString.size()==0){
	        		// Keys are two-letter codes and values are locale ids. getLanguageArray
	        		// matches these ids, ignoring case, against the left side of each line in
	        		// languages.txt and also returns them as languageIDs.
	        		localeToString.put("af", "af_za"); //afrikaans
	        		localeToString.put("ar", "ar_sa"); //Arabic
	        		localeToString.put("bg", "bg_bg"); //Bulgarian
	        		localeToString.put("ca", "ca_es"); //Catalan
	        		localeToString.put("cs", "cs_cz"); //Czech
	        		localeToString.put("cy", "cy_gb"); //Welsh
	        		localeToString.put("da", "da_dk"); //Danish
	        		localeToString.put("de", "de_de"); //German
	        		localeToString.put("el", "el_gr"); //Greek
	        		localeToString.put("en", "en_us"); //English US
	        		localeToString.put("eo", "eo_uy"); //esperanto
	        		localeToString.put("es", "es_es"); //spanish
	        		localeToString.put("et", "et_ee"); //estonian
	        		localeToString.put("eu", "eu_es"); //basque
	        		localeToString.put("fi", "fi_fi"); //finnish
	        		localeToString.put("fr", "fr_fr"); //french
	        		localeToString.put("ga", "ga_ie"); //irish gaelic
	        		localeToString.put("gl", "gl_es"); //Galician
	        		localeToString.put("he", "he_il"); //hebrew
	        		localeToString.put("hi", "hi_in"); //Hindi
	        		localeToString.put("hr", "hr_hr"); //croatian
	        		localeToString.put("hu", "hu_hu"); //hungarian
	        		localeToString.put("id", "id_id"); //indonesian
	        		localeToString.put("is", "is_is"); //icelandic
	        		localeToString.put("it", "it_it"); //italian
	        		localeToString.put("ja", "ja_jp"); //japanese
	        		localeToString.put("ka", "ka_ge"); //georgian
	        		localeToString.put("ko", "ko_kr"); //korean
	        		localeToString.put("kw", "kw_gb"); //cornish
	        		localeToString.put("ky", "ky_kg"); //kyrgyz
	        		localeToString.put("lt", "lt_lt"); //lithuanian
	        		localeToString.put("lv", "lv_lv"); //latvian
	        		localeToString.put("mi", "mi_nz"); //maori
	        		localeToString.put("ms", "ms_my"); //malay
	        		localeToString.put("mt", "mt_mt"); //maltese
	        		localeToString.put("nb", "nb_no"); //norwegian bokmal
	        		localeToString.put("nl", "nl_nl"); //dutch
	        		localeToString.put("nn", "nn_no"); //norwegian nynorsk
	        		localeToString.put("no", "no_no"); //norwegian
	        		localeToString.put("pl", "pl_pl"); //polish
	        		localeToString.put("pt", "pt_pt"); //portugese
	        		localeToString.put("ro", "ro_ro"); //romanian
	        		localeToString.put("ru", "ru_ru"); //russian
	        		localeToString.put("sk", "sk_sk"); //slovak
	        		localeToString.put("sl", "sl_si"); //slovenian
	        		localeToString.put("sr", "sr_sp"); //serbian
	        		localeToString.put("sv", "sv_se"); //swedish
	        		localeToString.put("th", "th_th"); //thai
	        		localeToString.put("tr", "tr_tr"); //turkish
	        		localeToString.put("uk", "uk_ua"); //ukrainian
	        		localeToString.put("vi", "vi_vn"); //vietnamese
	        		localeToString.put("zh", "zh_tw"); //chinese (taiwan)
        		}
        	}
        };
	}
	
	/**
	 * Returns the current display name for an image key, in English or in the last applied
	 * language. It returns null for an unknown key, and for any key looked up before a constructor
	 * has run.
	 */
	public String getAlias(String key) {
		return map.get(key);
	}
	
	/**
	 * Returns the language-file key for an image key. It returns null when setupLanguages has not
	 * run, which happens if only the no-argument constructor was used, or when the key has no
	 * entry. The language task also calls it with stripped potion names.
	 */
	public String getLanguageId(String key){
		return translation.get(key);
	}
	
	/**
	 * Builds the language picker arrays once: languageIDs from localeToString's values, and
	 * languageNames from matching lines of the languages.txt asset. A constructor must run first.
	 * On an empty localeToString, languageIDs becomes empty, its length is no longer 1, and the
	 * arrays are never rebuilt.
	 */
	public void getLanguageArray(Activity actin){
		// Must be set before readAssetFile runs, because that method reaches the assets through
		// this activity.
		acti = actin;

		// The length is 1 only for the initial placeholder, because localeToString holds many
		// entries once filled.
		if(languageIDs.length==1){
	        // Each line is expected in the form localeid=name. A failed read gives an empty
	        // string, which splits into a single empty line that matches no id.
	        String convertarray[] = readAssetFile("languages.txt").split("\n");
	        
	        // A HashMap's values come in no sorted order. The id array and the name loop below
	        // both walk this same collection, so names are collected in the same order as ids.
	        Collection<String> langidsCol = localeToString.values();
	        languageIDs = langidsCol.toArray(new CharSequence[langidsCol.size()]);
	        
	        ArrayList<String> taalnaamList = new ArrayList<String>();
	        // For each id, scans the lines for the first one whose left side equals the id
	        // ignoring case, adds its name, and stops. An id with no matching line adds nothing,
	        // so languageNames gets one entry per id that has a line.
	        for(String filename : langidsCol)
	        {
	        	for (String s : convertarray){
	        		// Uses the same rule as language files: only a line with exactly one = counts.
	        		String[] temp = s.split("=");
	        		if (temp.length==2 && temp[0].equalsIgnoreCase(filename)){
	        			taalnaamList.add(temp[1]);
	        			break;
	        		}
	        	}
	        }
	        
	        languageNames = taalnaamList.toArray(new CharSequence[taalnaamList.size()]);
	        
	        // Writes both array lengths to the debug log under the tag test, so a count difference
	        // shows when some id has no line.
	        Log.d("test", String.valueOf(languageNames.length)+" "+String.valueOf(languageIDs.length));
	        
		}
	}
	
	/**
	 * Reads an asset as text line by line, appending a newline after each line, so any non-empty
	 * result ends with a newline. InputStreamReader is given no charset, so the platform default
	 * is used. Any exception while opening or reading is caught and discarded, and whatever was
	 * read before it is returned, possibly an empty string.
	 */
	private String readAssetFile(String filename){
	    StringBuilder returnString = new StringBuilder();
	    InputStream fIn = null;
	    InputStreamReader isr = null;
	    BufferedReader input = null;
	   	try {
	            // acti must already be set, which getLanguageArray does immediately before calling
	            // this method.
	            fIn = acti.getResources().getAssets().open(filename);
	            isr = new InputStreamReader(fIn);
	            input = new BufferedReader(isr);
	            String line = "";
	            while ((line = input.readLine()) != null) {
	                returnString.append(line);
	                returnString.append("\n");
	            }
	        } catch (Exception e) {
	            e.getMessage();
	        } finally {
	            // Closing happens in the finally block whether or not reading failed. Each close
	            // is null-checked because the failure may come before later objects exist, and an
	            // exception from closing is also caught and discarded.
	            try {
	                if (isr != null)
	                    isr.close();
	                if (fIn != null)
	                    fIn.close();
	                if (input != null)
	                    input.close();
	            } catch (Exception e2) {
	                e2.getMessage();
	            }
	        }
	   
	    return returnString.toString();
	}
	
	
	/**
	 * A first-in, first-out list of tasks that are run one by one on the calling thread. As an
	 * inner class it needs an enclosing instance, so it is created from inside the constructors.
	 */
	public class RunQueue implements Runnable {

		  /**
		   * A raw list of queued tasks. queue adds only Runnables, so the cast in run always
		   * holds.
		   */
		  private List list = new ArrayList();

		  public void queue(Runnable task) {
		    list.add(task);
		  }

		  /**
		   * Removes each task before running it, so a task that queues another onto the same queue
		   * has it run within the same call. If a task throws, the exception propagates and the
		   * remaining tasks stay queued, unrun.
		   */
		  public void run() {
		    // Loops until the list is empty, so a queue with no tasks returns immediately.
		    while (list.size() > 0) {
		      Runnable task = (Runnable) list.get(0);
		      list.remove(0);
		      task.run();
		    }
		  }
		}
}

/*
 * Builds an in-memory server data pack whose recipes, research entries and item-aspect files are
 * generated from bundled JSON and the current configuration. The constructor picks the nether
 * aspect tag and calls prepare once, which patches shard yields, optionally swaps the bright focus
 * from pearl to primal charm, and adds aspect files; the result is kept in files. The pack answers
 * lookups and listings only for server data in the mod's namespace, and packs() offers it to the
 * game through the mod event bus.
 */
package normelor.resources;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import normelor.Configuration;
import normelor.ThaumicBases;

import tc4revival.aspect.TCAspects;

/**
 * Placing the class on the mod bus is what lets the static packs() handler receive
 * AddPackFindersEvent.
 */
@Mod.EventBusSubscriber(modid=ThaumicBases.ID,bus=Mod.EventBusSubscriber.Bus.MOD)
public final class ConfiguredDataPack extends AbstractPackResources {
  /**
   * Generated JSON bytes keyed by location in the mod namespace, built once in the constructor and
   * read-only afterwards; lookups and listings read from it.
   */
  private final Map<ResourceLocation,byte[]> files;
  // The nether aspect comes from whichever addon registers "infernus", falling back to ignis.
  public ConfiguredDataPack(String id){super(id,true);var catalog=TCAspects.catalog();var nether=catalog.find("infernus").map(aspect->aspect.tag()).orElseGet(()->catalog.find("forbidden_magic:infernus").or(()->catalog.find("forbiddenmagic:infernus")).map(aspect->aspect.tag()).orElse("ignis"));files=prepare(Configuration.PEARL.get(),Configuration.SHARDS.get(),nether);}
  /**
   * Uses "ignis" as the nether tag, so this overload never produces the optional nether aspect
   * file.
   */
  public static Map<ResourceLocation,byte[]> prepare(boolean pearl,int shards){return prepare(pearl,shards,"ignis");}
  /**
   * The tag must match the lowercase id pattern and shards must be 1 to 64; otherwise it throws
   * before reading anything. Each top-level key of configured-data.json is a resource path and its
   * value is the file body. With shards=8, every alchemy shards_ recipe and page entry gets count
   * 8. With pearl off, the bright focus uses thaumcraft:primal_charm at fixed costs, and PRIMPEARL
   * is dropped from the TB.NodeFoci.Bright parents. With nether "infernus", the extra file gives
   * leaves herba 1, sapling herba 3, and log arbor 3 plus ignis 1, each plus infernus 1.
   * IOException becomes IllegalStateException.
   */
  public static Map<ResourceLocation,byte[]> prepare(boolean pearl,int shards,String nether){if(nether==null||!nether.matches("[a-z0-9_.:-]+"))throw new IllegalArgumentException("Invalid optional aspect tag");if(shards<1||shards>64)throw new IllegalArgumentException("Invalid shard yield");try(var in=Objects.requireNonNull(ConfiguredDataPack.class.getResourceAsStream("/normelor/configured-data.json"))){var root=JsonParser.parseReader(new InputStreamReader(in,StandardCharsets.UTF_8)).getAsJsonObject();var result=new LinkedHashMap<ResourceLocation,byte[]>();for(var entry:root.entrySet()){var path=entry.getKey();var json=entry.getValue().getAsJsonObject();if(path.startsWith("recipes/alchemy/shards_"))json.getAsJsonObject("result").addProperty("count",shards);if(!pearl&&path.equals("recipes/equipment/brightfocirec.json")){json.getAsJsonObject("center").getAsJsonObject("ingredient").addProperty("item","thaumcraft:primal_charm");brightCosts(json.getAsJsonObject("aspects"));}if(!pearl&&path.equals("research_catalog/modern.json"))for(var categoryElement:json.getAsJsonArray("categories"))for(var researchElement:categoryElement.getAsJsonObject().getAsJsonArray("research")){var research=researchElement.getAsJsonObject();if(!research.get("key").getAsString().equals("TB.NodeFoci.Bright"))continue;var parents=new JsonArray();research.getAsJsonArray("parents").forEach(parent->{if(!parent.getAsString().equals("PRIMPEARL"))parents.add(parent);});research.add("parents",parents);}if(path.equals("research_page_recipes/modern.json"))for(var element:json.getAsJsonArray("entries")){var pageRecipe=element.getAsJsonObject();var key=pageRecipe.get("key").getAsString();var data=pageRecipe.getAsJsonObject("data");if(key.startsWith("thaumicbases:alchemy/shards_"))data.getAsJsonObject("output").getAsJsonObject("stack").addProperty("count",shards);if(!pearl&&key.equals("thaumicbases:equipment/brightfocirec")){data.getAsJsonObject("input").getAsJsonObject("stack").addProperty("item","thaumcraft:primal_charm");brightCosts(data.getAsJsonObject("aspects"));}}result.put(new ResourceLocation(ThaumicBases.ID,path),json.toString().getBytes(StandardCharsets.UTF_8));}try(var aspects=Objects.requireNonNull(ConfiguredDataPack.class.getResourceAsStream("/normelor/bright-aspects.json"))){var source=JsonParser.parseReader(new InputStreamReader(aspects,StandardCharsets.UTF_8)).getAsJsonObject();var data=new JsonObject();data.addProperty("format",1);var entries=new JsonArray();entries.add(source.get(pearl?"pearl":"charm"));data.add("entries",entries);result.put(new ResourceLocation(ThaumicBases.ID,"item_aspects/configured_brightness.json"),data.toString().getBytes(StandardCharsets.UTF_8));}if(!nether.equals("ignis")){var data=new JsonObject();data.addProperty("format",1);var entries=new JsonArray();for(var part:List.of("leaves","sapling","log")){var entry=new JsonObject();var items=new JsonArray();items.add("thaumicbases:nether_"+part);entry.add("items",items);var values=new JsonArray();quantity(values,part.equals("log")?"arbor":"herba",part.equals("leaves")?1:3);if(part.equals("log"))quantity(values,"ignis",1);quantity(values,nether,1);entry.add("aspects",values);entries.add(entry);}data.add("entries",entries);result.put(new ResourceLocation(ThaumicBases.ID,"item_aspects/zz_optional_nether.json"),data.toString().getBytes(StandardCharsets.UTF_8));}return Collections.unmodifiableMap(result);}catch(IOException e){throw new IllegalStateException("Cannot read configured addon data",e);}}
  /**
   * Appends one {"aspect","amount"} row to the given array, in call order.
   */
  private static void quantity(JsonArray values,String aspect,int amount){var row=new JsonObject();row.addProperty("aspect",aspect);row.addProperty("amount",amount);values.add(row);}
  /**
   * Sets auram 64, lux 16 and potentia 32, replacing any existing values under those keys; it is
   * used for both the recipe file and the page entry, so they stay in step.
   */
  private static void brightCosts(JsonObject aspects){aspects.addProperty("auram",64);aspects.addProperty("lux",16);aspects.addProperty("potentia",32);}
  /**
   * Only the server data event gets the pack. The info lookup must not return null, or
   * requireNonNull throws during pack discovery. The pack is built with the name and supplier and
   * placed at the bottom position.
   */
  @SubscribeEvent public static void packs(AddPackFindersEvent event){if(event.getPackType()!=PackType.SERVER_DATA)return;String name="thaumicbases_configured_data";Pack.ResourcesSupplier supplier=ConfiguredDataPack::new;var info=Objects.requireNonNull(Pack.m_246334_(name,supplier));var pack=Pack.m_245512_(name,Component.m_237113_("Thaumic Bases configured recipes"),true,supplier,info,PackType.SERVER_DATA,Pack.Position.BOTTOM,true,PackSource.f_10528_);event.addRepositorySource(consumer->consumer.accept(pack));}
  /**
   * Only the root pack.mcmeta is served, declaring pack_format 15; every other root path returns
   * null.
   */
  @Override public IoSupplier<InputStream> m_8017_(String... path){if(path.length==1&&path[0].equals("pack.mcmeta"))return()->new ByteArrayInputStream("{\"pack\":{\"pack_format\":15,\"description\":\"Thaumic Bases configured recipes\"}}".getBytes(StandardCharsets.UTF_8));return null;}
  /**
   * Returns null for client resources and unknown locations; each supplier call opens a fresh
   * stream over the same stored bytes.
   */
  @Override public IoSupplier<InputStream> m_214146_(PackType type,ResourceLocation location){byte[]bytes=type==PackType.SERVER_DATA?files.get(location):null;return bytes==null?null:()->new ByteArrayInputStream(bytes);}
  /**
   * An empty prefix lists every file in the namespace; otherwise a path matches only below prefix
   * plus "/". For example, prefix "recipes" matches "recipes/alchemy/shards_x.json" but not
   * "recipes_old/x.json".
   */
  @Override public void m_8031_(PackType type,String namespace,String prefix,PackResources.ResourceOutput output){if(type!=PackType.SERVER_DATA)return;files.forEach((key,bytes)->{if(key.m_135827_().equals(namespace)&&(prefix.isEmpty()||key.m_135815_().startsWith(prefix+"/")))output.accept(key,()->new ByteArrayInputStream(bytes));});}
  /**
   * Only the mod's own namespace is reported, and only for server data.
   */
  @Override public Set<String> m_5698_(PackType type){return type==PackType.SERVER_DATA?Set.of(ThaumicBases.ID):Set.of();}
  /**
   * All data lives in memory, so there is nothing to release.
   */
  @Override public void close(){}
}
